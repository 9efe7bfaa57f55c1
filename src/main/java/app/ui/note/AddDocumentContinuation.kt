/*
 * Uploads a picked document to the current note and tells the user how it went. Invoking it calls
 * the repository upload with the temp file, name and note id, then chooses a localized message
 * from the response code and the offline flag, shows it and reloads the note. A failed upload
 * shows a localized error followed by the exception message.
 */
package app.ui.note

import app.storage.pickLocalizedText
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class AddDocumentContinuation(
    private val viewModel: NoteDetailViewModel,
    private val tmp: File,
    private val name: String,
    private val offline: Boolean,
) {
    suspend operator fun invoke() {
        // Any exception from the upload other than cancellation becomes a failure message instead of propagating.
        val result = runCatching { viewModel.repo.uploadDocument(tmp, name, viewModel.noteId) }
        result.onSuccess { resp ->
            val charsExtracted = resp.code != -1
            val msg = if (charsExtracted) {
                viewModel.appContext.pickLocalizedText("文档已添加", "Document added")
            } else if (offline) {
                viewModel.appContext.pickLocalizedText(
                    "已存本地，笔记同步后将上传文档",
                    "Saved locally; the document uploads after the note syncs",
                )
            } else {
                viewModel.appContext.pickLocalizedText(
                    "已存本地，联网后自动上传并提取",
                    "Saved locally; will upload and extract once online",
                )
            }
            viewModel.showMessage(msg)
            viewModel.loadNote()
        }
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) throw e
            viewModel.showMessage(
                viewModel.appContext.pickLocalizedText("添加文档失败：", "Failed to add document: ") +
                    (e.message ?: ""),
            )
        }
    }

}
