/*
 * Holds the transcription stream's activity, status, progress, message and end flags.
 */
package app.ui.note

data class TranscriptionStreamState(
    val active: Boolean,
    val status: String,
    val progress: Int,
    val message: String,
    val completed: Boolean,
    val failed: Boolean,
)
