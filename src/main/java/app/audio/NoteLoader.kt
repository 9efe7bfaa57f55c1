package app.audio

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.util.ComposeComponents
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope

class NoteLoader(
    private val repository: NoteRepository,
    private val noteId: String,
    private val noteState: MutableState<NoteDto?>,
    private val listState: MutableState<List<Any>>,
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<String?>,
) {
    /**
     * The loading flag is cleared on both outcomes. A successful load does not clear an earlier
     * error message.
     */
    suspend fun load(scope: CoroutineScope) {
        // Only the fetch is guarded. A null data field still counts as success and leaves the note
        // null.
        runCatching { repository.getNote(noteId).data }
            .onSuccess {
                noteState.value = it
                // Memos come from the offline store, not from the fetched note.
                listState.value = OfflineStore.getMemos(noteId)
                loadingState.value = false
            }
            .onFailure {
                loadingState.value = false
                // The exception message may be null, so the localized request-failed text is
                // passed alongside it.
                errorState.value = ComposeComponents.toFriendlyMessage(
                    it.message,
                    context.getString(R.string.web_request_failed),
                )
            }
    }
}
