/*
 * Outcomes of a form post: 200 reply, other status, or thrown error.
 */
package org.soldavel.elevators

enum class FormDataResState { Success, Failed, NoConnection }
