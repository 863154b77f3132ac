/*
 * Builds zero-padded date and time strings for the current moment and for epoch-millisecond
 * timestamps. getCurrentDate and formatLongToSimpleDate take the calendar date in UTC, while
 * getCurrentTime takes the clock in the system default zone. Near midnight, the date and the time
 * can therefore fall on different local days.
 */
package org.soldavel.elevators

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime

object MyDate {

    // get current date with optional separator
    fun getCurrentDate(separator : String="-"): String {

        val currentMoment: Instant = Clock.System.now()
        // The date comes from UTC, not the local zone, so it can differ from the local calendar
        // day by one.
        val dateTimeInUtc: LocalDateTime = currentMoment.toLocalDateTime(TimeZone.UTC)

        // Format the date as a String
        val year = dateTimeInUtc.year
        val month = numberFormat(dateTimeInUtc.month.number)
        val day = numberFormat(dateTimeInUtc.day)

        return "${year}${separator}${month}${separator}${day}"
    }

    // get current time
    fun getCurrentTime(): String {

        val currentMoment: Instant = Clock.System.now()
        // The time uses the system default zone, unlike the UTC date above.
        val datetimeInSystemZone: LocalDateTime = currentMoment.toLocalDateTime(TimeZone.currentSystemDefault())

        // Format the time as a String
        val hour= numberFormat(datetimeInSystemZone.hour)
        val minute = numberFormat(datetimeInSystemZone.minute)
        val second = numberFormat(datetimeInSystemZone.second)

        return "${hour}:${minute}:${second}"
    }

    private fun numberFormat(num: Int): String {

        // Only single digits are padded: 7 gives "07", and 12 stays "12".
        if(num<10) return "0$num"
        return num.toString()
    }
}

/**
 * For example, 0 gives "1970-01-01" and 1704067200000 gives "2024-01-01".
 */
fun formatLongToSimpleDate(timestamp: Long): String {
    // Formats the date in UTC as: year-month-day => 2024-01-01

    val instantTime =
        Instant.fromEpochMilliseconds(timestamp)
    val localDateTime = instantTime.toLocalDateTime(TimeZone.UTC)

    val theYear = localDateTime.year
    val theMonth = localDateTime.month.number
    val theDay = localDateTime.day

    // padStart(2, '0') gives the same two-digit padding as numberFormat.
    return "$theYear-${theMonth.toString().padStart(2, '0')}-${theDay.toString().padStart(2, '0')}"
}
