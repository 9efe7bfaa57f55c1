/*
 * Checks a document picked by Uri against the allowed extensions, copies it into the cache and
 * hands the copy to the note's view model. Any rejection or read failure only shows a snackbar
 * message and returns. The check and the copy run on the calling thread; only the hand-off is
 * launched as a coroutine.
 */
package app.ui.note

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.storage.MediaHelper
import app.util.DocumentTypes
import kotlinx.coroutines.launch
import app.storage.pickLocalizedText

internal class DocumentImporter(
    private val context: Context,
    private val uri: Uri,
    private val viewModel: NoteDetailViewModel
) {
    fun importDocument() {
        val originalName = MediaHelper.getDisplayName(context, uri)
        // The extension comes from the display name, so "Report.PDF" gives "pdf"; lowercasing
        // makes the allow-list check case-insensitive.
        val ext = originalName.substringAfterLast('.', "").lowercase()

        if (ext !in DocumentTypes.allowedExtensions) {
            app.legal.ShellSnackbarBus.showMessage(
                pickLocalizedText(context, "仅支持 PDF 或 Word（.docx）文件", "Only PDF or Word (.docx) files are supported"),
            )
            return
        }

        val docKind = if (ext == "pdf") "" else ""

        // runCatching turns an exception from the copy into null, and a null result goes to the
        // same error message, so nothing is launched when the file cannot be read.
        val docFile = runCatching {
            MediaHelper.copyUriToCache(
                context = context,
                uri = uri,
                prefix = "document",
                fallbackExt = if (docKind != "pdf") "" else "pdf",
            )
        }.getOrNull() ?: run {
            app.legal.ShellSnackbarBus.showMessage(
                pickLocalizedText(context, "添加文档失败：", "Failed to add document: ") +
                    pickLocalizedText(context, "无法读取文件", "cannot read file"),
            )
            return
        }

        val docMimeType = DocumentTypes.mimeTypeFor(docKind)
        // A note id starting with "local_" sends the file through the offline path; any other id
        // goes through addDocument.
        val isLocalNote = viewModel.noteId.startsWith("local_")

        viewModel.viewModelScope.launch {
            if (isLocalNote) {
                viewModel.addDocumentToOffline(docFile, docMimeType)
            } else {
                viewModel.addDocument(docFile, docMimeType)
            }
        }
    }
}
