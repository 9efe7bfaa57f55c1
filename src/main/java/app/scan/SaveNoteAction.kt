/*
 * Creates a note from state.content and passes the new id to onSuccess. A missing or blank id, or
 * a thrown error, resets the ready, parsing and scanning flags with a save-failure message. For a
 * thrown error, the exception message goes through toFriendlyMessage with that text as the
 * fallback.
 */
package app.scan

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import app.util2.resetScanState

suspend fun saveNoteAction(
    api: NoteRepository,
    state: ActionLambda,
    onSuccess: (String) -> Unit,
    context: Context,
    ready: MutableState<Boolean>,
    parsing: MutableState<Boolean>,
    scanning: MutableState<Boolean>
) {
    runCatching { api.createNote(null, state.content, null) }
        .onSuccess { response ->
            val noteId = response.data?.id
            if (noteId.isNullOrBlank()) {
                resetScanState(ready, parsing, scanning, pickLocalizedText(context, "保存失败", "Save failed"))
            } else {
                onSuccess(noteId)
            }
        }
        .onFailure { error ->
            resetScanState(ready, parsing, scanning, error.message.toFriendlyMessage(pickLocalizedText(context, "保存失败", "Save failed")))
        }
}
