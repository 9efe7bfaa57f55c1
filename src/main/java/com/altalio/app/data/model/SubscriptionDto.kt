/*
 * Serializable subscription record: decoding fails if any of the five fields without defaults is
 * missing, while the timestamps and autoRenewing fall back to their defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionDto(
    val id: String,
    val planCode: String,
    val productId: String,
    val provider: String,
    val status: String,
    val expiresAt: String? = null,
    val autoRenewing: Boolean = true,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
