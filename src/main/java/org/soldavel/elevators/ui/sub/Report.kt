/*
 * Holds one report record for kotlinx serialization; buildId, buildingName, senderId and
 * senderName map to differently named keys, while the other fields keep their property names.
 */
package org.soldavel.elevators.ui.sub

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Report(
    val id: String,

	@SerialName("build_id")
    val buildId: String,

	@SerialName("BuildingName")
    val buildingName: String,

    val text: String,

    val date: String,

    val time: String,

	@SerialName("sender_id")
    val senderId: String,

	@SerialName("fullname")
    val senderName: String
)
