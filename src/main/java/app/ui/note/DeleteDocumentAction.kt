/*
 * Deletes one document of a note through the repository and shows a localized message. The list is
 * reloaded only when the call returns; if it throws, the exception text is shown and the list is
 * left as it is.
 */
package app.ui.note

import android.content.Context
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText

suspend fun DeleteDocumentAction.deleteDocument(
    context: Context,
    repo: NoteRepository,
    noteId: String,
    documentId: String
) {
    runCatching { repo.deleteDocument(noteId, documentId) }
        .onSuccess { deleteRes ->
            showMessage(
                if (deleteRes.code == -1) {
                    pickLocalizedText(context, "网络不可用，已在本机删除", "Offline; removed locally")
                } else {
                    pickLocalizedText(context, "文档已删除", "Document deleted")
                }
            )
            refreshDocuments()
        }
        .onFailure { ex ->
            showMessage(pickLocalizedText(context, "删除失败：", "Delete failed: ") + ex.message.orEmpty())
        }
}
