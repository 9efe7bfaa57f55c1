package app.sync

/**
 * Why a delta pull stopped.
 */
enum class PullStopReason {
    DONE,
    STALLED,
    MAX_PAGES,
    FETCH_FAILED,
}
