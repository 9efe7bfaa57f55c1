/*
 * Pairs a note's id with its text and an optional title.
 */
package app.assistant

data class EchoItem(
    val noteId: String,
    val title: String?,
    val text: String,
)
