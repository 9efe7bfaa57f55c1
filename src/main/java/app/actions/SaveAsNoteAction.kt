/*
 * Wraps the save-as-note step as a plain () -> Unit so it can serve as a click handler. Each call
 * launches a coroutine in the given scope, which builds a SaveNoteJob from the stored states and
 * callbacks and runs it.
 */
package app.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.ocr.SaveNoteJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Save as new note in RecognizedTextSection: runs SaveNoteJob in [scope]. */
class SaveAsNoteAction(
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val repository: NoteRepository,
    private val context: Context,
    private val recognizedText: MutableState<String>,
    private val onSaved: (String) -> Unit,
    private val statusMessage: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val errorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // A new SaveNoteJob is built on every call, so no job object is reused from one save
            // to the next.
            SaveNoteJob(busyState, repository, context, recognizedText, onSaved, statusMessage, errorMessage, errorVisible).invoke()
        }
    }
}
