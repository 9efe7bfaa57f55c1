package app.ocr

import java.io.File

/**
 * PageListItem matches the selected page by id. ocrText and error start as null.
 */
data class DocumentScanPage(
    val id: Int,
    val file: File,
    val ocrText: String? = null,
    val error: String? = null
)
