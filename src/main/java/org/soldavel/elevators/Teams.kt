/*
 * Team member record holding login credentials and an admin flag.
 */
package org.soldavel.elevators

data class Teams(
    val id: Int,
    val fullName: String,
    val mobileNumber: String,
    val username: String,
    val password: String,
    val admin: Boolean,
)
