/*
 * Holds a form post's outcome with its body or message text.
 */
package org.soldavel.elevators

data class FormDataRes(
    val state: FormDataResState,
    val data: String
)
