package app.notes.refresh

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.loadNotes
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Pull to refresh on the home list: reloads it (loadNotes) with the refresh indicator shown meanwhile. */
class RefreshNotesAction(
    private val scope: CoroutineScope,
    private val refreshing: MutableState<Boolean>,
    private val errorText: String,
    private val noteFilter: MutableState<String>,
    private val sortByUpdated: MutableState<Boolean>,
    private val notes: MutableState<List<NoteDto>>,
    private val loading: MutableState<Boolean>,
    private val folders: MutableState<List<FolderDto>>,
    private val repository: NoteRepository,
    private val errorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            refreshing.value = true
            try {
                loadNotes(errorText, noteFilter, sortByUpdated, notes, loading, folders, repository, errorMessage)
            } finally {
                refreshing.value = false
            }
        }
    }
}
