/*
 * Serializable audio marker; only id is required, and absent fields decode to time zero, type
 * "marker", or null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioMarkerDto(
    val id: String,
    val noteId: String? = null,
    val timeMs: Int = 0,
    val type: String = "marker",
    val text: String? = null,
    val createdAt: String? = null,
)
