/*
 * Refreshes a note's screen state once, then keeps refreshing after a fixed delay while the note
 * still looks unfinished. Each pass re-reads the shared state holders: a local note is judged by
 * its pending upload, a remote note by its note and process statuses. The loop returns once the
 * work is done, has failed or cannot be loaded, or once the scope is cancelled.
 */
package app.notes.ui2

import android.content.Context
import app.data.local.PendingAudioUploadEntity
import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.ProcessStatusDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

internal class NotePollingLoop(
    private val noteId: String,
    private val context: Context,
    private val currentNoteIdState: MutableState<String>,
    private val pendingUploadState: MutableState<PendingAudioUploadEntity?>,
    private val controller: NoteRepository,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val actionsState: MutableState<List<AiActionResultDto>>,
    private val runningState: MutableState<Set<String>>,
    private val noteState: MutableState<NoteDto?>,
    private val summaryState: MutableState<PendingAudioUploadEntity?>,
    private val loadErrorState: MutableState<String?>,
    private val processState: MutableState<ProcessStatusDto?>,
) {
    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive) return

        refreshNoteState(
            controller,
            context,
            noteId,
            currentNoteIdState,
            pendingUploadState,
            statusState,
            errorState,
            actionsState,
            runningState,
            noteState,
            summaryState,
            loadErrorState,
            processState,
        )

        while (true) {
            // A local note keeps polling while its upload has not failed or gone missing.
            val pendingStatus = pendingUploadState.value?.status?.lowercase(Locale.ROOT)
            // Both ids must match, so a screen that has moved on to another id is no longer
            // treated as local; a null upload status is not in the stop set, so polling goes on.
            val isLocalNote = currentNoteIdState.value == noteId && noteId.startsWith("local_") &&
                pendingStatus !in setOf("failed", "missing")

            // A remote note keeps polling while the server still reports work in progress.
            var processInProgress = false
            // Remote progress is checked only when the current id is not local, and statuses are
            // lowercased first, so "Processing" counts as in progress.
            if (!currentNoteIdState.value.startsWith("local_")) {
                val noteStatus = noteState.value?.status?.lowercase(Locale.ROOT)
                val processStatus = processState.value?.status?.lowercase(Locale.ROOT)
                processInProgress = listOfNotNull(noteStatus, processStatus)
                    .any { it in setOf("queued", "pending_transcribe", "processing", "transcribing", "ai_cleaning") }
            }

            if (!isLocalNote) {
                // A remote note stops on a completed or failed note, on a failed process, or on a
                // load error when neither the note nor its process has loaded.
                if (noteState.value?.status == "completed") return
                if (noteState.value?.status == "failed") return
                if (processState.value?.status == "failed" ||
                    (noteState.value == null && processState.value == null &&
                        loadErrorState.value != null)
                ) {
                    return
                }
            }
            // This line is reached for a remote note with no final status, and it still stops
            // unless some status is one of the in-progress values.
            if (!isLocalNote && !processInProgress) return

            // Local uploads are checked every 1800 ms and remote processing every 1200 ms.
            delay(if (isLocalNote) 1800L else 1200L)
            // Checked again after the delay, so a cancelled scope skips the next refresh.
            if (!scope.isActive) return

            refreshNoteState(
                controller,
                context,
                noteId,
                currentNoteIdState,
                pendingUploadState,
                statusState,
                errorState,
                actionsState,
                runningState,
                noteState,
                summaryState,
                loadErrorState,
                processState,
            )
        }
    }
}
