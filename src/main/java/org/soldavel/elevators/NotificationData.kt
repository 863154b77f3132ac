/*
 * Parses one notification record, given as a list of string fields in fixed positions, into typed
 * properties. It then uses actonId to pick an Arabic title, a message text and a navigation route.
 * Values 0, 1 and 2 select maintenance, repair and receipt. Any other value gets a generic title
 * and text, and navigateLink returns null for it.
 */
package org.soldavel.elevators

class NotificationData(sp: List<String>) {

    /**
     * Fields are read by position. A list with fewer than ten entries throws, and a non-numeric
     * entry at index 0, 2, 4, 6 or 7 throws NumberFormatException.
     */
    val notificationId: Int = sp[0].toInt()
    val date: String = sp[1]
    val teamId: Int = sp[2].toInt()
    val fullName: String = sp[3]
    val buildId: Int = sp[4].toInt()
    private val buildName: String = sp[5]
    val actonId: Int = sp[6].toInt()
    val actonNumber: Int = sp[7].toInt()
    private val other: String = sp[8]
    val mobile: String = sp[9]

    val text: String
    val title: String

    init {
        // text and title are vals set only here, so every branch, including else, must assign
        // both.
        when (actonId) {

            0 -> {
                title = "صيانه دورية "
                text = "$date قام $fullName بعمل صيانه دوره لبنايه " +
                        "$buildName واستغرق العمل $other رقم العقد $actonNumber"
            }

            1 -> {
                title = "اصلاح اعطال جديد"
                text = " قام $fullName بعمل اصلاح لبنايه $buildName واستغرق العمل $other $date"
            }

            2 -> {
                title = "سند قبض جديد"
                text = " استلم${fullName} مبلغ $other من $buildName $date"
            }

            else -> {
                title = "حدث غير معروق"
                text ="اسعار غير معروف"
            }
        }


    }

    /**
     * For example, actonId 1 with actonNumber 42 and mobile "555" gives "RepairForm/42/555".
     */
    fun navigateLink(): String? {
        when (actonId) {

            0 -> {
                return "MaintenanceForm/$actonNumber/$mobile"
            }

            1 -> {
                return "RepairForm/$actonNumber/$mobile"
            }

            2 -> {
                return "catchForm/$actonNumber/$mobile"
            }
        }
        return null
    }
}
