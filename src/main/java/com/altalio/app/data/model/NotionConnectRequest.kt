/*
 * Serializable connect request; token, targetType and targetId are all required, with no defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotionConnectRequest(
    val token: String,
    val targetType: String,
    val targetId: String,
)
