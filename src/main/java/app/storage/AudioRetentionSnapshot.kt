/*
 * Holds per-recording facts used when deciding whether its audio is retained.
 */
package app.storage

data class AudioRetentionSnapshot(
    val createdAtMillis: Long,
    val durationSeconds: Int?,
    val hasBreakthrough: Boolean,
    val linkedFlashcardCount: Int,
    val pendingUpload: Boolean,
    val pinnedOrFavorite: Boolean,
    val hasTextTranscript: Boolean,
)
