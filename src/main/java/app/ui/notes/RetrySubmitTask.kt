/*
 * Asks the server to reprocess a note, then reloads the note into shared UI state and reports the
 * outcome in a localized status string. If either call throws, the note state is left unchanged
 * and the error message is shown.
 */
package app.ui.notes

import android.content.Context
import androidx.compose.runtime.MutableState
import app.util.showErrorMessage
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope

private class RetrySubmitTask(
    private val repository: NoteRepository,
    private val context: Context,
    private val noteId: String,
    private val statusState: MutableState<String>,
    private val noteState: MutableState<NoteDto?>
) {
    suspend fun run(scope: CoroutineScope) {
        statusState.value = pickLocalizedText(context, "正在重新提交处理...", "Retrying processing...")
        runCatching {
            // The note is reloaded only after the retry call returns, so noteState shows the
            // server's state after the resubmission.
            repository.api.retryNote(noteId)
            val response = repository.getNote(noteId)
            response.data
        }.onSuccess { note ->
            note?.let { noteState.value = it }
            // A null payload keeps the previous note, but the retry is still reported as
            // submitted.
            statusState.value = pickLocalizedText(context, "已重新提交处理", "Processing retry submitted")
        }.onFailure { error ->
            context.showErrorMessage("重试失败，请稍后再试", "Retry failed. Try again later.", error.message, statusState)
        }
    }
}
