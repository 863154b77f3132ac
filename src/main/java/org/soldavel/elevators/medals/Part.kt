/*
 * Holds one part entry; toString joins name, number, count and cost with "<>".
 */
package org.soldavel.elevators.medals

data class Part(
    val partName: String = "",
    val partNumber: String = "",
    val partCount: Int = 0,
    val partCost: Float = 0F

)
{
    override fun toString() = listOf(partName,
        partNumber,
        partCount,
        partCost).joinToString ("<>")
}
