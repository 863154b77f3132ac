/*
 * Holds one maintenance visit's fields and turns them into the key/value list that is posted. The
 * out time is added at posting time.
 */
package org.soldavel.elevators

import org.soldavel.elevators.medals.FormData

data class MaintenanceFormData(
    val buildId: Int,
    val enterDate: String,
    val enterTime: String,
    val workTeamId: Int,
    val listData: List<Int>,
    val teamNote: String,
) {
    fun getFormDataToPost(): List<FormData> {

        // List.toString() gives "[3, 7]", and dropping its first and last characters leaves "3,
        // 7". An empty list gives "".
        val newListData = listData.toString().substring(1, listData.toString().length-1)

        // outTime is read from the clock on each call, so two calls can differ. workTeamId is sent
        // under the key teamWorkId.
        return listOf(
            FormData("buildId", buildId.toString()),
            FormData("enterDate", enterDate),
            FormData("enterTime", enterTime),
            FormData("teamWorkId", workTeamId.toString()),
            FormData("teamNote", teamNote),
            FormData("outTime", MyDate.getCurrentTime()  ),
            FormData("listData", newListData),
        )
    }
}
