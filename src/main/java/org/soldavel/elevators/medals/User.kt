/*
 * Holds a name and password; both fields are mutable.
 */
package org.soldavel.elevators.medals

data class User(
    var name: String,
    var password: String
)
