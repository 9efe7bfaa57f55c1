/*
 * Classifies shared input. It pulls the first http or https link out of text and decides whether a
 * URI and MIME type denote a PDF or DOCX. It falls back to the file extension when the MIME type
 * is blank or generic, and it lowercases with Locale.ROOT so the result does not depend on the
 * device locale.
 */
package app.launch

import android.net.Uri

import java.util.Locale
import java.util.regex.Pattern

object MediaFileTypes {
    val AUDIO_EXTENSIONS = setOf("m4a", "mp3", "wav", "aac", "ogg", "oga", "opus", "flac", "amr", "3gp")
    val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "heic", "heif", "gif", "bmp")
    val DOCUMENT_EXTENSIONS = setOf("pdf", "docx")

    fun extractUrl(text: String): String? {
        val pattern = Pattern.compile("https?://[^\\s<>\"'，。！？、]+", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        return pattern.matcher(text).run { if (find()) group().trimEnd('.', ',', ';', ':', ')', ']', '}') else null }
    }

    fun isDocument(
        uri: Uri?,
        mimeType: String,
    ): Boolean {
        val normalizedMime = normalizeMimeType(mimeType)
        if (normalizedMime == "application/pdf" || normalizedMime == "application/vnd.openxmlformats-officedocument.wordprocessingml.document") {
            return true
        }
        // Only generic or empty types defer to the extension; any other non-document type returns
        // false.
        return when (normalizeMimeType(mimeType)) {
            "", "*/*", "application/octet-stream" -> getFileExtension(uri) in DOCUMENT_EXTENSIONS
            else -> false
        }
    }

    fun getFileExtension(uri: Uri?): String {
        // For example, "Report.PDF?x=1" gives "pdf"; a segment with no dot, a null segment or a
        // null URI gives "".
        return uri?.lastPathSegment
            ?.substringBefore('?')
            ?.substringAfterLast('.', "")
            ?.lowercase(Locale.ROOT)
            .orEmpty()
    }

    /**
     * For example, " Application/PDF; charset=x" becomes "application/pdf".
     */
    fun normalizeMimeType(mimeType: String): String = mimeType.substringBefore(';').trim().lowercase(Locale.ROOT)
}
