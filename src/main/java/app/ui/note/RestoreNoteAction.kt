/*
 * Asks the owner's repository to restore the current note and writes the outcome into the owner's
 * UI state. A response replaces the note only when it carries data, and sets a save status; a
 * thrown error goes to the owner's status display instead.
 */
package app.ui.note

import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

class RestoreNoteAction(
    private val owner: NoteDetailViewModel,
) {
    suspend operator fun invoke() {
        runCatching { owner.repo.restoreNote(owner.noteId) }
            .onSuccess { resp ->
                owner.uiState.update {
                    it.copy(
                        note = resp.data ?: it.note,
                        saveStatus = TextMessage(
                            if (resp.code == 0) {
                                owner.appContext.pickLocalizedText("已恢复", "Restored")
                            } else {
                                resp.message
                            }
                        )
                    )
                }
            }
            .onFailure { throwable ->
                owner.showStatus(
                    owner.appContext.pickLocalizedText("恢复失败：", "Restore failed: ") +
                        (throwable.message ?: "")
                )
            }
    }
}
