/*
 * Holds a processing-status payload decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto camelCase properties.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only status must be present when decoding; a missing progress becomes zero and any other missing
 * key becomes null.
 */
@Serializable
data class ProcessStatusDto(
    val status: String,
    val progress: Int = 0,
    val message: String? = null,
    @SerialName("note_id") val noteId: String? = null,
    val title: String? = null,
    val summary: String? = null,
    @SerialName("audio_status") val audioStatus: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("error_message") val errorMessage: String? = null,
)
