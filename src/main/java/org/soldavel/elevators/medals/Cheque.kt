/*
 * Holds one cheque; toString joins its fields with commas as number, date, bankId, account,
 * amount.
 */
package org.soldavel.elevators.medals

data class Cheque(
    val number: String,
    val bankId: Int,
    val date: String,
    val amount: Double,
    val account: String = ""
) {
    override fun toString(): String {
        return "$number,$date,$bankId,$account,$amount"
    }
}
