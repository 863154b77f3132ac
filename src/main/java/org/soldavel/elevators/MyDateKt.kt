@file:JvmName("MyDateKt")

package org.soldavel.elevators

import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime

/**
 * timestamp is milliseconds since the Unix epoch, e.g. 0 gives "1970-01-01". The format matches
 * MyDate.getCurrentDate().
 */
fun formatLongToSimpleDate(timestamp: Long): String {
    // Formats the date in UTC as: year-month-day => 2024-01-01

    val instantTime =
        kotlin.time.Instant.fromEpochMilliseconds(timestamp)
    val localDateTime = instantTime.toLocalDateTime(TimeZone.UTC)

    val theYear = localDateTime.year
    val theMonth = localDateTime.month.number
    val theDay = localDateTime.day

    return "$theYear-${theMonth.toString().padStart(2, '0')}-${theDay.toString().padStart(2, '0')}"
}
