package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * A pairing code: content is what the QR code shows, status is "pending", "confirmed",
 * "expired" or "invalid".
 */
@Serializable
data class DevicePairingResult(
    val token: String = "",
    val content: String = "",
    val status: String = "pending",
    val expiresAt: String? = null,
)
