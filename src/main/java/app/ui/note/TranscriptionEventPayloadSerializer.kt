/*
 * Serializable transcription event; every field defaults to null, so absent JSON keys decode as
 * null.
 */
package app.ui.note

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("com.altalio.app.ui.note.TranscriptionEventPayload")
data class TranscriptionEventPayload(
    val type: String? = null,
    val note_id: String? = null,
    val status: String? = null,
    val progress: Int? = null,
    val message: String? = null,
)
