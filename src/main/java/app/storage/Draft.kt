/*
 * Holds a locally saved note title and body with remote sync markers.
 */
package app.storage

data class Draft(
    val title: String?,
    val body: String?,
    val savedAt: Long,
    val remoteUpdatedAt: String?,
    val remoteBodySnapshot: String?,
)
