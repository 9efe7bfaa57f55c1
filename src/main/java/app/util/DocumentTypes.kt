package app.util

/** The document files that a note takes: PDF and Word (.docx). */
object DocumentTypes {
    val allowedExtensions = setOf("pdf", "docx")

    /** The MIME type of a document of [type] ("pdf" or "docx"); anything else is sent as PDF. */
    fun mimeTypeFor(type: String?): String = when (type?.trim()?.lowercase()) {
        "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        else -> "application/pdf"
    }
}
