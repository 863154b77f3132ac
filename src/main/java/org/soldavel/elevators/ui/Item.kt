/*
 * Immutable value grouping an id, label, drawable resource and route.
 */
package org.soldavel.elevators.ui

import org.jetbrains.compose.resources.DrawableResource

data class Item(
    val id: Int,
    val name: String,
    val image: DrawableResource,
    val route: String
)
