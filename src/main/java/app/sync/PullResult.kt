package app.sync

/**
 * The outcome of a pull: the pages and items applied, the last cursor (which may be null) and why
 * it stopped.
 */
data class PullResult(
    val pagesApplied: Int,
    val itemsApplied: Int,
    val lastCursor: String?,
    val reason: PullStopReason,
)
