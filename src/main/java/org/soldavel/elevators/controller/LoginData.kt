/*
 * Holds one submitted attempt; save asks for the credentials to be stored after success.
 */
package org.soldavel.elevators.controller

data class LoginData(
    val userName: String,
    val password: String,
    val save: Boolean
)
