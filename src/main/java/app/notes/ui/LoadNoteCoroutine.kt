/*
 * Inverts the note's pinned flag through the repository, then posts a snackbar message; only a
 * successful call reloads the notes into the passed holders.
 */
package app.notes.ui

import app.data.repository.NoteRepository
import app.legal.ShellSnackbarBus
import app.util2.loadNotes
import com.altalio.app.data.model.NoteDto

/** Toggles the note's pinned flag, reports the outcome and reloads the list on success. */
class LoadNoteCoroutine(
    private val repository: NoteRepository,
    private val note: NoteDto,
    private val pinnedMessage: String,
    private val unpinnedMessage: String,
    private val noteId: String,
    private val sortState: s0.W_2<Any?>,
    private val filterState: s0.W_2<Any?>,
    private val query: s0.W_2<Any?>,
    private val page: s0.W_2<Any?>,
    private val total: s0.W_2<Any?>,
    private val list: s0.W_2<Any?>,
    private val errorPrefix: String,
) : suspend (q8.D_2) -> Unit {
    override suspend fun invoke(scope: q8.D_2) {
        // runCatching catches any Throwable from setNotePinned and routes it to onFailure, where a
        // null message leaves just errorPrefix.
        runCatching { repository.setNotePinned(note.id, !note.isPinned) }
            .onSuccess {
                // note keeps its value from before the toggle, so isPinned true selects
                // pinnedMessage.
                ShellSnackbarBus.showMessage(if (note.isPinned) pinnedMessage else unpinnedMessage)
                loadNotes(noteId, sortState, filterState, query, page, total, repository, list)
            }.onFailure { ShellSnackbarBus.showMessage(errorPrefix + it.message.orEmpty()) }
    }
}
