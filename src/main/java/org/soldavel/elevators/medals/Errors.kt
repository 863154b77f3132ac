package org.soldavel.elevators.medals

object Errors {

    /**
     * Process-wide flag; stays set until something writes false again.
     */
    var wrongUsernamePassword: Boolean
        get() = _wrongUsernamePassword
        set(value) {
            _wrongUsernamePassword = value
        }

    private var _wrongUsernamePassword = false


}
