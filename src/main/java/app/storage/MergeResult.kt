/*
 * Carries a merged note title and body with a message about the merge.
 */
package app.storage

data class MergeResult(
    val title: String,
    val body: String,
    val message: String,
)
