/*
 * Two click handlers that RecognizedTextSection remembers as onClick lambdas. Both read the shared
 * recognizedText state when clicked instead of capturing a string. Copy works at once on the
 * clipboard and the status line. Append only starts AppendToNoteJob in the given scope and hands
 * it every state holder.
 */
package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.data.repository.NoteRepository
import com.altalio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Copy in RecognizedTextSection: puts the (edited) recognized text on the clipboard and says so in the status line. */
class CopyRecognizedTextAction(
    private val clipboardManager: ClipboardManager,
    private val context: Context,
    private val recognizedText: MutableState<String>,
    private val statusMessage: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The state is read on each click, so the clipboard receives the text as last edited.
        clipboardManager.setText(AnnotatedString(recognizedText.value))
        statusMessage.value = context.getString(R.string.copied_note)
    }
}

/** Append to note in RecognizedTextSection: runs AppendToNoteJob for [noteId] in [scope]. */
class AppendToNoteAction(
    private val noteId: String,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val repository: NoteRepository,
    private val recognizedText: MutableState<String>,
    private val context: Context,
    private val onAppended: (String) -> Unit,
    private val statusMessage: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val errorVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the click never waits for the job. The job stops early if
        // scope is cancelled.
        scope.launch {
            AppendToNoteJob(
                busyState, repository, noteId, recognizedText, context, onAppended, statusMessage, errorMessage, errorVisible
            ).invoke()
        }
    }
}
