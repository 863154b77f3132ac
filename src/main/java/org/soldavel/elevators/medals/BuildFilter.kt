/*
 * Holds a building search filter and turns its non-empty fields into named form entries for a
 * post.
 */
package org.soldavel.elevators.medals

data class BuildFilter(
    val buildName: String = "",
    val buildAddress: String = "",
    val officer: String = "",
    val mobile: String = "",
    val type: String = ""
) {

    val formDataToPost: List<FormData>
        get() {
            val dataList = listOf(
                buildName, buildAddress, officer, mobile, type
            )

            // These names line up by index with dataList, so both must keep the same order and
            // length.
            val postNamesArray = arrayOf(
                "buildName",
                "buildAddress",
                "officer",
                "mobile",
                "type"
            )
            val outputList = ArrayList<FormData>()
            for (i in dataList.indices) {
                // Empty fields are skipped: a filter with only buildName "A1" yields one entry,
                // named buildName.
                if (dataList[i].isNotEmpty()) {
                    outputList.add(FormData(postNamesArray[i], dataList[i]))
                }
            }

            return outputList
        }

}
