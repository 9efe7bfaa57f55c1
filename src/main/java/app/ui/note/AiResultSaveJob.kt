/*
 * Runs the AI action for one result version and reports the outcome through callbacks and two
 * states. versionState holds the version id only while the request is running.
 */
package app.ui.note

import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiResultVersionDto

class AiResultSaveJob(
    private val aiResultVersion: AiResultVersionDto,
    private val repository: NoteRepository,
    private val noteId: String,
    private val actionResult: AiActionResultDto,
    private val onSuccess: (AiActionResultDto) -> Unit,
    private val onComplete: () -> Unit,
    private val versionState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) {
    suspend fun run() {
        versionState.value = aiResultVersion.id
        val response = repository.runAiAction(
            noteId = noteId,
            triggerId = actionResult.id,
            versionId = aiResultVersion.id,
        )
        // Cleared before the response is checked, so success and error both end the busy mark. If
        // runAiAction throws, the mark stays set.
        versionState.value = null
        val saved = response.data
        // Success needs code 0 and non-null data. Otherwise only the message is stored, and
        // neither callback runs.
        if (response.code == 0 && saved != null) {
            onSuccess(saved)
            onComplete()
        } else {
            errorState.value = response.message
        }
    }
}
