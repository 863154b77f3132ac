/*
 * Result shown by the login screen; None is the initial value before any reply.
 */
package org.soldavel.elevators.controller

enum class LoginState{
    Success,
    WrongUsernameOrPassword,
    Failed,
    NoConnection,
    None
}
