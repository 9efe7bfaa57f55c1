/*
 * Resolves the file for a cached PDF document. The document row is read from the local database,
 * and the file named in fileUrl is returned if it can be read. Otherwise the document is
 * downloaded into the cache's pdf folder under a name built from its id.
 */
package app.ui.note

import app.data.local.NoteLocalStore
import java.io.File

class LoadPdfFile(
    private val viewModel: PdfViewerViewModel
) {
    suspend fun load(): File {
        val documentId = viewModel.documentId

        // A null database and a missing row both lead to the same "not found" error below.
        val documentDto = NoteLocalStore.openReadableDatabase()?.let { sqLiteDatabase ->
            val cursor = sqLiteDatabase.query(
                "documents", null, "id = ?", arrayOf(documentId), null, null, null, "1"
            )
            cursor.use { curs ->
                if (curs.moveToFirst()) with(NoteLocalStore) { curs.readDocument() } else null
            }
        }

        if (documentDto == null) {
            throw IllegalStateException("文档不存在或未缓存")
        }

        val typeStr = documentDto.type?.trim()?.lowercase()
        // The type is trimmed and lowercased first, so " PDF " passes, while a null or any other
        // type is rejected.
        if (typeStr != "pdf") {
            throw IllegalStateException("仅支持预览 PDF 文档")
        }

        val localPath = documentDto.fileUrl?.trim().orEmpty()
        if (localPath.isNotEmpty()) {
            val localFile = File(localPath)
            if (localFile.isFile && localFile.canRead()) {
                return localFile
            }
        }

        val cacheFile = File(viewModel.context.cacheDir, "pdf")
        // Only letters, digits, underscore and hyphen are kept, e.g. id "a/b 1" becomes "ab1". An
        // id with none of these falls back to "doc".
        val sanitizedId = documentId.filter { char -> char.isLetterOrDigit() || char == '_' || char == '-' }
        val safeId = if (sanitizedId.isEmpty()) "doc" else sanitizedId

        val extension = (documentDto.type?.trim() ?: "").lowercase()
        // Since the type check above only lets "pdf" through, the name is always "doc_<id>.pdf",
        // e.g. "doc_ab1.pdf".
        val documentName = "doc_" + safeId + "." + (extension.takeIf { it.isNotEmpty() } ?: "pdf")
        return viewModel.repository.downloadDocument(cacheFile, documentId, documentName)
    }
}
