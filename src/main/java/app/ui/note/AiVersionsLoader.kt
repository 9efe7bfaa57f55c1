/*
 * Fetches the stored versions of one AI action result for a note and publishes the outcome into
 * Compose state holders: a loading flag, an error text, the version list and the current version.
 * Callers run load() from a coroutine and read those states.
 */
package app.ui.note

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiResultVersionDto

class AiVersionsLoader(
    private val repository: NoteRepository,
    private val noteId: String,
    private val actionResult: AiActionResultDto,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val versionsState: MutableState<List<AiResultVersionDto>?>,
    private val currentVersionState: MutableState<AiActionResultDto?>,
) {
    suspend fun load() {
        loadingState.value = true
        errorState.value = ""
        val response = repository.fetchNoteVersions(noteId, actionResult.id)
        // Success needs code 0 and non-null data; otherwise the server message becomes the error
        // and any earlier list stays.
        if (response.code == 0 && response.data != null) {
            versionsState.value = response.data.items
            val current = response.data.current
            // A missing current version leaves the previously shown one in place.
            if (current != null) {
                currentVersionState.value = current
            }
        } else {
            errorState.value = response.message
        }
        loadingState.value = false
    }
}
