/*
 * Serializable body holding only the pairing token to confirm.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DevicePairingConfirmRequest(
    val token: String,
)
