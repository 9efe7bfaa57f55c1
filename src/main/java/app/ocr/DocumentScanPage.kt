package app.ocr

import java.io.File

/**
 * PageListItem matches the selected page by pageId. ocrText and errorMessage start as null.
 */
data class DocumentScanPage(
    val pageId: Int,
    val file: File,
    val ocrText: String? = null,
    val errorMessage: String? = null
)
