package org.soldavel.elevators.medals

/**
 * One posted form field: name=value.
 */
data class FormData(
    val name: String,
    val value: String
)
