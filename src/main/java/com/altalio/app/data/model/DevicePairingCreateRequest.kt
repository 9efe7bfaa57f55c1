/*
 * Serializable body that starts a device pairing: a name is required, and every other field
 * defaults to null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DevicePairingCreateRequest(
    val name: String,
    val type: String? = null,
    val ownerUserId: String? = null,
    val platform: String? = null,
    val hardwareId: String? = null,
)
