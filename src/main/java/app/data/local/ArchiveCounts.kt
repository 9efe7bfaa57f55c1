package app.data.local

/**
 * Counts from one local audio archive run: notes scanned and archived, files deleted, already
 * missing, and skipped because they lie outside the app's storage.
 */
data class ArchiveCounts(
    val scanned: Int = 0,
    val archived: Int = 0,
    val deleted: Int = 0,
    val missing: Int = 0,
    val skipped: Int = 0,
)
