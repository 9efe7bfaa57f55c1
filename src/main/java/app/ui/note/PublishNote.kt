/*
 * Publishes the detail screen's note and reports the outcome as a message.
 */
package app.ui.note

import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

internal suspend fun NoteDetailViewModel.publishNote() {
    val resp = repo.publishNote(noteId)
    // Keeps the old note when the response has no data, and closes the tools panel whatever the
    // code.
    uiState.update { old ->
        val updated = resp.data ?: old.note
        old.copy(note = updated, r5ToolsOpen = false)
    }
    showMessage(
        if (resp.code == 0) {
            pickLocalizedText(appContext, "已发布,可复制公开链接", "Published. Copy the public link.")
        } else {
            resp.message
        }
    )
}
