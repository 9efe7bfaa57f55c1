/*
 * Creates a new note from the scanned text under a default localized title. It toggles the busy
 * flag around the call and reports the outcome through the status or error states.
 */
package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.util2.setBusy
import app.util2.setDone
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto

internal class SaveNoteJob(
    private val isLoading: MutableState<Boolean>,
    private val repository: NoteRepository,
    private val context: Context,
    private val textState: MutableState<String>,
    private val onSaved: (String) -> Unit,
    private val statusMessageState: MutableState<String>,
    private val errorMessageState: MutableState<String>,
    private val errorVisible: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        setBusy(isLoading, true)
        runCatching {
            val title = context.getString(R.string.notes_document_scan_default_title)
            // The same text is passed as both the second and third argument of createNote.
            repository.createNote(title, textState.value, textState.value)
        }.onSuccess { response ->
            setBusy(isLoading, false)
            // The success status is set for any returned response; onSaved runs only when data is
            // a NoteDto with a non-null id.
            statusMessageState.value = context.getString(R.string.notes_document_scan_success)
            (response.data as? NoteDto)?.id?.let(onSaved)
        }.onFailure { error ->
            setBusy(isLoading, false)
            errorMessageState.value = MediaHelper.toUserErrorMessage(context, error, context.getString(R.string.auth_error_failed))
            setDone(errorVisible, true)
        }
    }
}
