package app.storage

/**
 * 本地音频 archive 候选输入。
 */
data class LocalAudioArchiveCandidate(
    val noteId: String,
    val audioReferences: List<LocalAudioReference>,
    val snapshot: AudioRetentionSnapshot
)
