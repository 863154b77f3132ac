/*
 * Holds one mutable app-wide flag, false until some caller sets it.
 */
package org.soldavel.elevators.medals

object Errors {

    var wrongUsernamePassword: Boolean = false


}
