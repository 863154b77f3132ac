/*
 * Holds one record pairing an integer id with a name.
 */
package org.soldavel.elevators.controller

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer using the property names as field keys.
 */
@Serializable
data class Banks(
    val id:Int,
    val name:String
)
