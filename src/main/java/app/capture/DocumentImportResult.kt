/*
 * Identifies an imported document and its note, with a case-insensitive PDF test.
 */
package app.capture

data class DocumentImportResult(
    val noteId: String,
    val fileName: String,
    val documentId: String,
    val documentType: String
) {

    val isPdf: Boolean
        get() = documentType.equals("pdf", ignoreCase = true)
}
