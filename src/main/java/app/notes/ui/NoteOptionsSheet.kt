/*
 * Wires the action sheet for one note to the repository. Archive, pin and trash each launch their
 * work in the given scope, and cancel only closes the sheet. Every action closes the sheet by
 * setting onDismissState to null right after launching, so the sheet goes away before the request
 * finishes. The text parameters are passed on by position as snackbar messages, error prefixes and
 * the loadNotes refresh key.
 */
package app.notes.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto
import app.data.repository.NoteRepository
import app.legal.ShellSnackbarBus
import app.util2.NoteActions
import app.util2.loadNotes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun NoteOptionsSheet(
    note: NoteDto,
    scope: CoroutineScope,
    repository: NoteRepository,
    titleText: String,
    subtitleText: String,
    folderName: String,
    tagName: String,
    shareText: String,
    renameText: String,
    moveText: String,
    deleteText: String,
    searchState: MutableState<String>,
    sortState: MutableState<Boolean>,
    filterState: MutableState<List<NoteDto>>,
    selectionState: MutableState<Boolean>,
    scrollState: MutableState<List<FolderDto>>,
    pendingState: MutableState<String?>,
    onDismissState: MutableState<NoteDto?>,
) {
    NoteActions(
        note,
        onArchiveToggle = remember(scope, repository, note, titleText, subtitleText, folderName, tagName) {
            {
                scope.launch {
                    // titleText and subtitleText become the archived and unarchived messages,
                    // folderName the refresh key and tagName the error prefix.
                    toggleArchiveCoroutine(repository, note, titleText, subtitleText, folderName, searchState, sortState, filterState, selectionState, scrollState, pendingState, tagName)
                }
                onDismissState.value = null
            }
        },
        onPinToggle = remember(scope, repository, note, shareText, renameText, folderName, tagName) {
            {
                // Toggles the pinned flag, then reloads the list.
                scope.launch {
                    runCatching { repository.setNotePinned(note.id, !note.isPinned) }
                        .onSuccess {
                            // note.isPinned still holds the value from before the toggle, so
                            // shareText shows when a pinned note was unpinned.
                            ShellSnackbarBus.showMessage(if (note.isPinned) shareText else renameText)
                            loadNotes(folderName, searchState, sortState, filterState, selectionState, scrollState, repository, pendingState)
                        }
                        .onFailure { error -> ShellSnackbarBus.showMessage(tagName + (error.message ?: "")) }
                }
                onDismissState.value = null
            }
        },
        onTrash = remember(scope, repository, note, moveText, folderName, deleteText) {
            {
                scope.launch {
                    deleteNoteCoroutine(repository, note, moveText, folderName, searchState, sortState, filterState, selectionState, scrollState, pendingState, deleteText)
                }
                onDismissState.value = null
            }
        },
        onCancel = remember { { onDismissState.value = null } },
    )
}
