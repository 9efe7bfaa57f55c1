package app.storage

/**
 * 融合检索后的单条命中：笔记 id、最终分数，以及命中该 noteId 的检索路数。
 */
internal data class FusedSearchHit(
    val noteId: String,
    val finalScore: Double,
    val contributingTracks: Int
)
