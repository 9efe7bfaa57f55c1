/*
 * Posts a like for an AI result card through NoteRepository. Once run() finishes, it writes either
 * the success text or a readable error into a caller-owned state.
 */
package app.ui.note

import app.data.repository.NoteRepository
import app.util.toFriendlyMessage
import com.altalio.app.data.model.AiActionResultDto
import androidx.compose.runtime.MutableState

internal class ExecuteActionRequest(
    private val repository: NoteRepository,
    private val token: String,
    private val action: AiActionResultDto,
    private val successMessage: String,
    private val fallbackMessage: String,
    private val resultState: MutableState<String>
) {
    suspend fun run() {
        // A missing cardType becomes "summary", and a missing resultJson is replaced by the
        // markdown text.
        val apiResponse = repository.createLike(
            token = token,
            cardType = action.cardType ?: "summary",
            actionTitle = action.actionTitle,
            resultJson = action.resultJson ?: action.resultMarkdown
        )
        // Only response code 0 counts as success; any other code turns the server message into
        // friendly text, using fallbackMessage as the backup.
        resultState.value = if (apiResponse.code == 0) {
            successMessage
        } else {
            apiResponse.message.toFriendlyMessage(fallbackMessage)
        }
    }
}
