/*
 * Starts listening for a note's audio processing results over a shared connection. It does nothing
 * when the connection or note id is missing, or when audioFile fails isInProgressStatus. Otherwise
 * it points the connection at the note's result path and launches SendAudioProcessRequest in the
 * given scope, returning without waiting for it.
 */
package app.ui.note

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

internal class StartAudioProcessingAction(
    private val connection: ChildClassroomConnection?,
    private val noteId: String?,
    private val audioFile: String,
    private val json: Json,
    private val callback: (String) -> Unit,
    private val resultState: MutableState<String>,
    private val progressState: IntState,
    private val errorState: MutableState<String?>,
    private val sessionState: MutableState<Boolean>,
    private val statusState: MutableState<String>
) {
    operator fun invoke(scope: CoroutineScope) {
        val currentConnection: ChildClassroomConnection = connection ?: return
        val currentNoteId: String = noteId ?: return
        if (!audioFile.isInProgressStatus()) {
            return
        }
        // For example, note id n1 gives ai/audio/processResult?note_id=n1.
        val path = "ai/audio/processResult?note_id=$currentNoteId"
        // Reconnect unless already connected to this note's result stream.
        if (currentConnection.webSocket == null || currentConnection.path != path || currentConnection.state.value != ConnectionState.Connected) {
            // Between disconnect and connect, the new path is set, the pending-reconnect flag is
            // cleared and the retry count is reset, so the fresh connection starts from zero
            // retries.
            currentConnection.disconnect(showLoss = false)
            currentConnection.path = path
            currentConnection.reconnectPending.set(false)
            currentConnection.retryCount = 0
            currentConnection.connect()
        }
        scope.launch {
            SendAudioProcessRequest(
                currentConnection,
                json,
                currentNoteId,
                callback,
                resultState,
                progressState,
                errorState,
                sessionState,
                statusState
            ).invoke()
        }
    }
}
