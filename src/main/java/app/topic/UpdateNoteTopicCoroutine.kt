/*
 * Moves a note into a topic, or out of it when the chosen topic is the one it already belongs to.
 * On success it reloads topics and notes. Errors are logged and mapped to a localized message
 * stored in actionLoading, the same state loadTopics receives for its own errors.
 */
package app.topic

import android.content.Context
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.loadTopics
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TopicDto
import androidx.compose.runtime.MutableState

suspend fun updateNoteTopicCoroutine(
    note: NoteDto, targetTopic: TopicDto, repository: NoteRepository, context: Context, topicsState: MutableState<List<TopicDto>>, topicsListState: MutableState<List<NoteDto>>, actionLoading: MutableState<String>
) {

    // choosing the note's current topic again removes it from that topic
    val topicId = if ((note.topicId == targetTopic.id)) null else targetTopic.id
    // For example, a note with topicId 5 and target id 5 sends null, while target id 7 sends 7. A
    // note with no topic gets the target id.
    val result: Result<ApiResponse<*>> = runCatching {
        repository.moveNoteToTopic(note.id, topicId)
    }

    if (result.isSuccess) {
        loadTopics(repository, context, topicsState, topicsListState, actionLoading)
    }
    val err = result.exceptionOrNull()
    // Only a thrown exception reaches here, so a failure leaves both lists unreloaded.
    if (err != null) {
        MediaHelper.logError(pickLocalizedText(context, "更新归属失败", "Failed to update"), err)
        val msg = MediaHelper.toUserErrorMessage(context, err, pickLocalizedText(context, "更新归属失败", "Failed to update"))
        actionLoading.value = msg
    }
}
