/*
 * Serializable body of a transcription event. Every field defaults to null, so absent keys still
 * decode.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class TranscriptionEventPayload(
    val type: String? = null,
    val note_id: String? = null,
    val status: String? = null,
    val progress: Int? = null,
    val message: String? = null,
)
