/*
 * Request body for creating an audio note, carrying its audio id, optional metadata and markers.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only audioId and clientRequestId are renamed to snake_case keys; the other keys use the Kotlin
 * property names.
 */
@Serializable
data class AudioNoteCreateRequest(
    @SerialName("audio_id")
    val audioId: String,
    val duration: Int? = null,
    val remark: String? = null,
    val language: String? = null,
    val markers: List<AudioMarkerRequest> = emptyList(),
    @SerialName("client_request_id")
    val clientRequestId: String? = null,
)
