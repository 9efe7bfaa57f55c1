/*
 * Pairs a note id with the text indexed for local semantic search.
 */
package app.storage

data class LocalSemanticSearchDocument(
    val noteId: String,
    val text: String,
)
