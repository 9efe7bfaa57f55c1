/*
 * Pull outcome: pages read, items fetched, final cursor and stop reason.
 */
package app.sync

data class PullResult(
    val pages: Int,
    val totalFetched: Int,
    val finalCursor: String?,
    val reason: PullStopReason,
)
