/*
 * Serializable payload for one audio marker at timeMs, type defaulting to "marker".
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioMarkerRequest(
    val timeMs: Int,
    val type: String = "marker",
    val text: String? = null,
)
