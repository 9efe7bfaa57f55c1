/*
 * Flips the archived flag of one note through the repository, then shows a snackbar message. On
 * success it also reloads the list with the given refresh key and state holders.
 */
package app.notes.ui

import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto
import app.data.repository.NoteRepository
import app.legal.ShellSnackbarBus
import app.util2.loadNotes

suspend fun toggleArchiveCoroutine(
    repository: NoteRepository,
    note: NoteDto,
    archivedMessage: String,
    unarchivedMessage: String,
    refreshKey: String,
    searchState: MutableState<String>,
    sortState: MutableState<Boolean>,
    filterState: MutableState<List<NoteDto>>,
    selectionState: MutableState<Boolean>,
    scrollState: MutableState<List<FolderDto>>,
    pendingState: MutableState<String?>,
    errorPrefix: String,
) {
    runCatching { repository.setArchived(note.id, !note.isArchived) }
        .onSuccess {
            // isArchived is read from the note as passed in, so archivedMessage shows when an
            // archived note was just unarchived.
            ShellSnackbarBus.showMessage(if (note.isArchived) archivedMessage else unarchivedMessage)
            loadNotes(refreshKey, searchState, sortState, filterState, selectionState, scrollState, repository, pendingState)
        }
        .onFailure { error -> ShellSnackbarBus.showMessage(errorPrefix + (error.message ?: "")) }
}
