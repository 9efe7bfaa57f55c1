package app.notes.ui

import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.NoteDto
import app.data.repository.NoteRepository
import app.legal.ShellSnackbarBus
import app.util2.loadNotes

suspend fun deleteNoteCoroutine(
    repository: NoteRepository,
    note: NoteDto,
    successMessage: String,
    refreshKey: String,
    searchState: MutableState<String>,
    sortState: MutableState<NoteSortOption>,
    filterState: MutableState<NoteCollectionFilter?>,
    selectionState: MutableState<Set<String>>,
    scrollState: MutableState<NoteScrollSnapshot>,
    pendingState: MutableState<String?>,
    errorPrefix: String,
) {
    // Any exception from the delete is caught here, so it never reaches the launching scope.
    runCatching { repository.deleteNote(note.id) }
        .onSuccess {
            ShellSnackbarBus.showMessage(successMessage)
            // Reload runs after the snackbar call and only on success. On failure the list is left
            // as it was.
            loadNotes(refreshKey, searchState, sortState, filterState, selectionState, scrollState, repository, pendingState)
        }
        .onFailure { error -> ShellSnackbarBus.showMessage(errorPrefix + (error.message ?: "")) }
}
