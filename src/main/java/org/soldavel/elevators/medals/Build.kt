package org.soldavel.elevators.medals

data class Build(
    val id: Int = 0,
    val name: String = "",
    val number: String = "",
    val officer: String = "",
    val mobile: String = "05XXXXXXX",
    val address: String = "",
    val lastVisitDate: String = "__/__/__"
) {
    // A cash receipt's figures, set by the cash screen before the receipt is saved.
    var total: Double = 0.0
    var cash: Double = 0.0
    var thatFor: String = ""

    companion object {

        private const val notVisitYet = "لم تزر بعد"

        /**
         * Needs at least five fields and a numeric first field; otherwise indexing or toInt()
         * throws.
         */
        fun fromList(sp: List<String>): Build {
            return Build(
                sp[0].toInt(), // id
                sp[1], // name
                sp[2], // number
                sp[3], // officer
                sp[4], // mobile
                if (sp.size > 5) sp[5] else "Unknown", // address
                if (sp.size > 6) {
                    // A zero date and a missing seventh field both become the notVisitYet label.
                    if (sp[6] == "0000-00-00") notVisitYet else sp[6]
                } else notVisitYet
            )
        }
    }

}
