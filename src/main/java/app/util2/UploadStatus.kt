/*
 * Maps upload status strings to numeric codes and flags the statuses that are still unfinished.
 */
@file:JvmName("UploadStatus")

package app.util2

// Unknown statuses share the code of "missing".
fun statusCode(status: String): Int =
    when (status.lowercase()) {
        "failed" -> 0
        "uploading" -> 1
        "pending" -> 2
        "missing" -> 3
        "done" -> 4
        else -> 3
    }

/**
 * Matches exact lowercase text only, and counts failed as in progress.
 */
fun isInProgress(status: String): Boolean =
    status in setOf(
        "pending",
        "failed",
        "uploading",
    )
