/*
 * Serializable connection status; missing fields decode as not connected, with the workspace and
 * target values left null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotionStatusResult(
    val connected: Boolean = false,
    val workspaceName: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
)
