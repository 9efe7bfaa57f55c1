/*
 * Note id from a mixed import, plus an optional PDF document id.
 */
package app.capture

data class MixedImportResult(
    val noteId: String,
    val pdfDocumentId: String?
)
