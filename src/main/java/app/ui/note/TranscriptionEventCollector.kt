/*
 * Collects raw JSON strings from a flow and copies transcription events for one note into Compose
 * states. When a completed or failed status arrives, it sets the matching flag and calls
 * onFinished.
 */
package app.ui.note

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class TranscriptionEventCollector(
    private val json: Json,
    private val noteId: String,
    private val onFinished: (Boolean) -> Unit,
    private val status: MutableState<String>,
    private val progress: MutableIntState,
    private val message: MutableState<String?>,
    private val completed: MutableState<Boolean>,
    private val failed: MutableState<Boolean>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Malformed JSON and payloads that don't fit the schema are swallowed as null, so a bad
        // message never stops the flow.
        val aux = try {
            json.decodeFromString(TranscriptionEventPayload.serializer(), value)
        } catch (ex: Throwable) {
            null
        }
        // Events with no note_id are accepted, and only events naming a different note are
        // skipped.
        if (aux == null || aux.type != "transcription_event" || (aux.note_id != null && aux.note_id != noteId)) {
            return
        }

        val newStatus = aux.status
        newStatus?.let { status.value = it }
        aux.progress?.let { progress.intValue = it }
        // A blank message does not overwrite the last useful one.
        aux.message?.takeIf { it.isNotBlank() }?.let { message.value = it }

        // Any other status, or none, only updates the fields above. A repeated completed or failed
        // event calls onFinished again.
        if (newStatus == "completed") {
            completed.value = true
            onFinished.invoke(true)
        } else if (newStatus == "failed") {
            failed.value = true
            onFinished.invoke(false)
        }
    }
}
