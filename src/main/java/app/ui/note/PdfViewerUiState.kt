/*
 * Holds the PDF viewer's load status, loaded file and error text.
 */
package app.ui.note

import java.io.File

data class PdfViewerUiState(
    val status: LoadStatus,
    val file: File?,
    val errorText: String,
)
