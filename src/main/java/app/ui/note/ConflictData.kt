/*
 * Pairs a remote title and body into one value.
 */
package app.ui.note

data class ConflictData(
    val remoteTitle: String,
    val remoteBody: String,
)
