/*
 * Previews the link in state.url and passes the returned note id to onSuccess. A missing or blank
 * id, or a thrown error, resets the ready, parsing and scanning flags with a parse-failure
 * message. For a thrown error, that message is built from the exception message through
 * toFriendlyMessage.
 */
package app.scan

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import app.util2.resetScanState

suspend fun parseLinkAction(
    api: NoteRepository,
    state: DeleteNoteState,
    onSuccess: (String) -> Unit,
    context: Context,
    ready: MutableState<Boolean>,
    parsing: MutableState<Boolean>,
    scanning: MutableState<Boolean>
) {
    runCatching { api.previewLink(state.url) }
        .onSuccess { response ->
            val noteId = response.data?.note?.id
            if (noteId.isNullOrBlank()) {
                resetScanState(ready, parsing, scanning, pickLocalizedText(context, "解析失败，请重试", "Parse failed, try again"))
            } else {
                onSuccess(noteId)
            }
        }
        .onFailure { error ->
            resetScanState(ready, parsing, scanning, error.message.toFriendlyMessage(pickLocalizedText(context, "解析失败", "Parse failed")))
        }
}
