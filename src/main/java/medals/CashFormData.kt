/*
 * Turns the form's fields into an ordered list of named FormData entries for posting, printing
 * each pair as it goes.
 */
package medals

import org.soldavel.elevators.medals.Cheque
import org.soldavel.elevators.medals.FormData

data class CashFormData(
    val user: String,
    val pass: String,
    val buildId: String,
    val `catch`: String,
    val thatFor: String,
    val checks: List<Cheque>,
) {
    /**
     * Recomputed on every read, so each access prints all six lines again.
     */
    val formDataToPost: List<FormData>
        get() {
            val checksString = checks.map { it.toString() }
            val formData = listOf(user, pass, buildId, `catch`, thatFor, checksString.joinToString("<P>"))
            // Names match values by index; keep both lists in the same order.
            val postItems = listOf("user", "pass", "buildId", "catch", "thatFor", "checks")
            return buildList {
                for (i in formData.indices)
                {
                    // the password value is masked in the output
                    println("${postItems[i]}=${if (postItems[i] == "pass") "***" else formData[i]}")
                    add(FormData(postItems[i], formData[i]))
                }
            }
        }
}
