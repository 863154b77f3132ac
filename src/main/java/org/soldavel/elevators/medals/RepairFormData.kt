/*
 * Collects one repair report and flattens it into ten name/value FormData pairs for posting, in a
 * fixed order; each Part becomes its "<>"-joined string and parts are separated by "<P>".
 */
package org.soldavel.elevators.medals

import org.soldavel.elevators.MyDate

/**
 * enterDate and outTime default to MyDate's current date and time when the object is built, while
 * enterTime defaults to a fixed placeholder.
 */
data class RepairFormData(
    val buildId: Int,
    val teamId: Int,
    val fault: String = "",
    val faultReason: String = "",
    val workDone: String = "",
    val enterDate: String = MyDate.getCurrentDate(),
    val enterTime: String = "__:__:__",
    val outTime: String = MyDate.getCurrentTime(),
    val repairNote: String = "",
    val partList: List<Part> = listOf()
){

    fun getFormDataToPost(): List<FormData>
    {
        // Example: Part("Rope","R1",2,3.5F) gives "Rope<>R1<>2<>3.5".
        val partListString = partList.map { it.toString() }.toTypedArray()

        // teamId is posted as teamWorkId and repairNote as teamNote. With no parts, listParts is
        // an empty string.
        val data = arrayOf(
            FormData("buildId", buildId.toString()),
            FormData("enterDate", enterDate),
            FormData("enterTime", enterTime),
            FormData("outTime", outTime),
            FormData("teamWorkId", teamId.toString()),
            FormData("teamNote", repairNote),
            FormData("fault", fault),
            FormData("faultReason", faultReason),
            FormData("work", workDone),
            FormData("listParts", partListString.joinToString( "<P>"))
        )

        return data.toList()
    }

}
