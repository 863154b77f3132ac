/*
 * Holds one report for a build and a team and flattens it into the form fields posted with command
 * "add". The date and time default to MyDate's current values, taken when the object is created.
 */
package org.soldavel.elevators.medals

import org.soldavel.elevators.MyDate

data class ReportFormData(
    val buildId: Int,
    val teamId: Int,
    val text: String,
    val date: String = MyDate.getCurrentDate(),
    val time: String = MyDate.getCurrentTime()
){

    fun getFormDataToPost(): List<FormData>
    {
        // command=add is always sent first. teamId is posted as teamWorkId. The date and time
        // defaults come from the moment of construction.
        val data = arrayOf(
            FormData("command", "add"),
            FormData("buildId", buildId.toString()),
            FormData("date", date),
            FormData("time", time),
            FormData("teamWorkId", teamId.toString()),
            FormData("text", text)
        )

        return data.toList()
    }

}
