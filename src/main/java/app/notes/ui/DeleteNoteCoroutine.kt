/*
 * Moves one note to the trash through the repository, then reports the outcome on the shared
 * snackbar bus. On success it shows the given message and reloads the note list through loadNotes,
 * passing all the screen state holders through. On failure it shows the error prefix joined with
 * the exception message.
 */
package app.notes.ui

import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto
import app.data.repository.NoteRepository
import app.legal.ShellSnackbarBus
import app.util2.loadNotes
import kotlin.coroutines.cancellation.CancellationException

suspend fun deleteNoteCoroutine(
    repository: NoteRepository,
    note: NoteDto,
    successMessage: String,
    refreshKey: String,
    searchState: MutableState<String>,
    sortState: MutableState<Boolean>,
    filterState: MutableState<List<NoteDto>>,
    selectionState: MutableState<Boolean>,
    scrollState: MutableState<List<FolderDto>>,
    pendingState: MutableState<String?>,
    errorPrefix: String,
) {
    // Exceptions from moving the note to the trash are caught here; cancellation is rethrown to the launching scope.
    runCatching { repository.trashNote(note.id) }
        .onSuccess {
            ShellSnackbarBus.showMessage(successMessage)
            loadNotes(refreshKey, searchState, sortState, filterState, selectionState, scrollState, repository, pendingState)
        }
        .onFailure { error ->
            if (error is CancellationException) throw error
            // A null exception message adds nothing, so only the prefix is shown.
            ShellSnackbarBus.showMessage(errorPrefix + (error.message ?: ""))
        }
}
