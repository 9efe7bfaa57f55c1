/*
 * Creates a topic through the repository, placing it after the current ones. On success it clears
 * the title field, hides the create dialog and reloads topics and notes via loadTopics. Any
 * exception from the call is caught and logged, then turned into a localized user-facing message
 * stored in createErrorMessage. The reload happens only when the call does not throw.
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

suspend fun createTopicCoroutine(
    repository: NoteRepository, topicTitle: String, topicsState: MutableState<List<TopicDto>>, titleInput: MutableState<String>, createDialogVisible: MutableState<Boolean>, context: Context, topicsListState: MutableState<List<NoteDto>>, createErrorMessage: MutableState<String>
) {

    val result: Result<ApiResponse<*>> = runCatching {
        val topics = topicsState.value
        // the new topic is placed after the existing ones
        val nextSortOrder = topics.size
        repository.createTopic(topicTitle, null, nextSortOrder)
    }

    if (result.isSuccess) {
        titleInput.value = ""
        createDialogVisible.value = false
        loadTopics(repository, context, topicsState, topicsListState, createErrorMessage)
    }
    val err = result.exceptionOrNull()
    if (err != null) {
        MediaHelper.logError(pickLocalizedText(context, "创建话题失败", "Failed to create topic"), err)
        val msg = MediaHelper.toUserErrorMessage(context, err, pickLocalizedText(context, "创建话题失败", "Failed to create topic"))
        createErrorMessage.value = msg
    }
}
