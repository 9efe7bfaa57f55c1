/*
 * Streams the connection's messages into a TranscriptionEventCollector, which updates the given
 * result, progress, error, session and status states.
 */
package app.ui.note

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.Json

class SendAudioProcessRequest(
    private val connection: ChildClassroomConnection,
    private val json: Json,
    private val path: String,
    private val callback: (String) -> Unit,
    private val resultState: MutableState<String>,
    private val progressState: IntState,
    private val errorState: MutableState<String?>,
    private val sessionState: MutableState<Boolean>,
    private val statusState: MutableState<String>
) {
    suspend operator fun invoke() {
        // collect suspends until the message flow completes or the calling coroutine is cancelled,
        // so the caller's scope decides how long updates keep arriving.
        connection.messages.collect(
            TranscriptionEventCollector(
                json,
                path,
                callback,
                resultState,
                progressState,
                errorState,
                sessionState,
                statusState
            )
        )
    }
}
