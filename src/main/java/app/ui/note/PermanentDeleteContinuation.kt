/*
 * Permanently deletes the current note through the repository and reports the outcome to the user.
 * A response code of 0 resets the detail state, removes the note's five keys from the
 * "note_drafts" preferences and shows a localized confirmation. Any other code leaves state and
 * draft untouched and shows the server message. A thrown exception is caught and shown as a
 * localized failure status.
 */
package app.ui.note

import android.content.Context
import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

internal suspend fun NoteDetailViewModel.permanentDeleteNote() {
    // runCatching turns a thrown exception into the onFailure branch, so the caller never sees it.
    runCatching { repo.deleteNote(noteId) }
        .onSuccess { resp ->
            if (resp.code == 0) {
                uiState.update {
                    // Only code 0 clears the loaded note and marks it deleted, which stops saving.
                    withDerivedState(it.copy(loaded = false, note = null, title = "", body = "", permanentlyDeleted = true))
                }
                // Drop the locally saved draft of the deleted note.
                appContext.getSharedPreferences("note_drafts", Context.MODE_PRIVATE)
                    .edit()
                    .remove("${noteId}_title")
                    .remove("${noteId}_body")
                    .remove("${noteId}_updated_at")
                    .remove("${noteId}_remote_updated_at")
                    .remove("${noteId}_remote_body")
                    .apply()
                showMessage(pickLocalizedText(appContext, "已永久删除", "Deleted forever"))
            } else {
                // With a non-zero code the note stays loaded and its draft is kept, so the user
                // can retry.
                showStatus(resp.message)
            }
        }
        .onFailure {
            // If the exception has no message, only the localized prefix is shown.
            showStatus(pickLocalizedText(appContext, "永久删除失败：", "Permanent delete failed: ") + (it.message ?: ""))
        }
}
