package app.storage

/**
 * 本地音频 archive 处理计划。
 */
data class LocalAudioArchivePlan(
    val noteId: String,
    val audioReferences: List<LocalAudioReference>,
    val decision: AudioRetentionDecision
)
