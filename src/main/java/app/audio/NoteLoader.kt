/*
 * Fetches one note through the repository and publishes the outcome into Compose states. On
 * success it stores the note, replaces the list with the memos held offline for the same id, and
 * clears the loading flag. On failure it clears the flag and sets a friendly message, falling back
 * to the request-failed string. The companion wraps one load in coroutineScope, so callers suspend
 * until it ends.
 */
package app.audio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.util.ComposeComponents
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class NoteLoader(
    private val repository: NoteRepository,
    private val noteId: String,
    private val noteState: MutableState<NoteDto?>,
    private val listState: MutableState<List<AudioItem>>,
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<in String>,
) {
    /**
     * The scope argument is not read. A null data field still counts as success and leaves the
     * note null.
     */
    suspend fun load(scope: CoroutineScope) {
        runCatching { repository.getNote(noteId).data }
            .onSuccess {
                noteState.value = it
                // The memos come from local storage, not from the fetched note.
                listState.value = OfflineStore.getMemos(noteId)
                loadingState.value = false
            }
            .onFailure {
                loadingState.value = false
                errorState.value = ComposeComponents.toFriendlyMessage(
                    it.message,
                    context.getString(R.string.web_request_failed),
                )
            }
    }

    companion object {
        /** Loads [noteId] into [noteState] and its memos into [listState], as the export screen asks. */
        suspend fun load(
            repository: NoteRepository,
            context: Context,
            noteId: String,
            noteState: MutableState<NoteDto?>,
            listState: MutableState<List<AudioItem>>,
            loadingState: MutableState<Boolean>,
            errorState: MutableState<in String>,
        ) = coroutineScope {
            NoteLoader(repository, noteId, noteState, listState, loadingState, context, errorState).load(this)
        }
    }
}
