/*
 * Wraps one refresh of a note's screen state in a class, so a caller can start it with a plain
 * suspend call; every state holder given to the constructor is passed on to refreshNoteState in
 * the same order.
 */
package app.notes.ui2

import app.data.local.PendingAudioUploadEntity
import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import android.content.Context
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.ProcessStatusDto

internal class AiActionRunner(
    private val controller: NoteRepository,
    private val context: Context,
    private val noteId: String,
    private val currentNoteIdState: MutableState<String>,
    private val pendingUploadState: MutableState<PendingAudioUploadEntity?>,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val actionsState: MutableState<List<AiActionResultDto>>,
    private val runningState: MutableState<Set<String>>,
    private val noteState: MutableState<NoteDto?>,
    private val summaryState: MutableState<PendingAudioUploadEntity?>,
    private val loadErrorState: MutableState<String?>,
    private val processState: MutableState<ProcessStatusDto?>,
) {
    suspend fun run() {
        // Each call does exactly one refresh, with no loop or delay, so any repeating is up to the
        // caller.
        refreshNoteState(controller, context, noteId, currentNoteIdState, pendingUploadState, statusState, errorState, actionsState, runningState, noteState, summaryState, loadErrorState, processState)
    }
}
