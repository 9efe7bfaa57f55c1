package app.notes.sync

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto

/**
 * The home list's load (app.util2.loadNotes) in the form the sync coroutines call it: the same eight
 * arguments in the same order, its states untyped (their names in the callers do not follow this order).
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadNotes(
    errorText: String?, noteFilter: MutableState<Any?>, sortByUpdated: MutableState<Any?>,
    notesState: MutableState<Any?>, loading: MutableState<*>, folders: MutableState<Any?>,
    repo: NoteRepository, errorMessage: MutableState<Any?>
) = app.util2.loadNotes(
    errorText.orEmpty(), noteFilter as MutableState<String>, sortByUpdated as MutableState<Boolean>,
    notesState as MutableState<List<NoteDto>>, loading as MutableState<Boolean>,
    folders as MutableState<List<FolderDto>>, repo, errorMessage as MutableState<String?>
)
