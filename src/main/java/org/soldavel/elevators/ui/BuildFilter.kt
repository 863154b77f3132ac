/*
 * Immutable building filter values; text fields default to empty strings, and startRow defaults to
 * zero.
 */
package org.soldavel.elevators.ui

data class BuildFilter(

    val buildName: String = "",
    val buildAddress: String = "",
    val officeName: String = "",
    val mobile: String ="",
    val type: String = "",
    val startRow: Int = 0


)
