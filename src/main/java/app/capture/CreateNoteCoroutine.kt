/*
 * Saves a new note from the title and body states and reports the outcome in the error/status
 * state. The saving flag is set for the duration and cleared on both success and failure.
 */
package app.capture

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import com.altalio.app.R
import kotlinx.coroutines.CoroutineScope

internal suspend fun createNoteCoroutine(id: CoroutineScope, isSaving: MutableState<Boolean>, repo: NoteRepository, noteTitle: MutableState<String>, ctx: Context, noteBody: MutableState<String>, onCreated: Function1<String, Unit>, captureError: MutableState<String>) {
    isSaving.value = true
    runCatching {
        var title = noteTitle.value
        if (title.isBlank()) {
            // A blank or whitespace-only title is replaced by the localized untitled string before
            // saving.
            title = ctx.getString(R.string.untitled_note)
        }
        repo.createNote(title, noteBody.value, noteBody.value)
    }.onSuccess { note ->
        isSaving.value = false
        val noteId: String? = note.data?.id
        captureError.value = ctx.getString(R.string.status_saved)
        // The callback runs only for a non-null, non-blank id, and a success without one still
        // shows the saved status.
        if (noteId != null && !noteId.isBlank()) {
            onCreated(noteId)
        }
    }.onFailure { e ->
        isSaving.value = false
        val tag = ctx.getString(R.string.capture_failed)
        MediaHelper.logError(tag, e)
        captureError.value = MediaHelper.toUserErrorMessage(ctx, e, ctx.getString(R.string.capture_failed))
    }
}
