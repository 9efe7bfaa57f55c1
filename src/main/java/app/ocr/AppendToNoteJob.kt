/*
 * Appends the text held in appendTextState to an existing note. It loads the note, merges the
 * text, and saves it through the repository. It then reports success or an error through the
 * supplied states, toggling the busy flag around the work.
 */
package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util2.setBusy
import app.util2.setDone
import com.altalio.app.R

internal class AppendToNoteJob(
    private val loadingState: MutableState<Boolean>,
    private val repository: NoteRepository,
    private val noteId: String,
    private val appendTextState: MutableState<String>,
    private val context: Context,
    private val onAppended: (String) -> Unit,
    private val successState: MutableState<String>,
    private val errorMessageState: MutableState<String>,
    private val errorVisible: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        setBusy(loadingState, true)
        runCatching {
            // A missing note throws inside runCatching, so it ends in onFailure with the generic
            // failure string as the message.
            val note = repository.getNote(noteId).data
                ?: error(context.getString(R.string.auth_error_failed))
            // Uses cleanText when present, even if blank, then rawText, then empty when both
            // fields are null.
            val noteText = note?.cleanText ?: note?.rawText.orEmpty()
            // Example: stored text "abc" and appended "def" give "abc\n\ndef"; a blank stored text
            // yields just "def".
            val mergedText = if (noteText.isBlank()) {
                appendTextState.value
            } else {
                "$noteText\n\n${appendTextState.value}"
            }
            // The title is sent back as read.
            repository.updateNote(noteId, title = note?.title, body = mergedText, version = null)
        }.onSuccess { response ->
            setBusy(loadingState, false)
            // A response without data counts as failure: its message is shown, falling back to the
            // generic failure text when blank.
            if (response.data != null) {
                successState.value = pickLocalizedText(context, "已追加到笔记", "Appended to note")
                onAppended(noteId)
            } else {
                errorMessageState.value = response.message.ifBlank {
                    context.getString(R.string.auth_error_failed)
                }
                setDone(errorVisible, true)
            }
        }.onFailure { error ->
            setBusy(loadingState, false)
            // Thrown errors, including the missing-note case, are turned into user text by
            // MediaHelper, with the generic string as fallback.
            errorMessageState.value = MediaHelper.toUserErrorMessage(context, error, context.getString(R.string.auth_error_failed))
            setDone(errorVisible, true)
        }
    }
}
