/*
 * Deletes one topic by id and, if the repository call completes without throwing, reloads topics
 * and notes into the given states. A thrown exception is instead logged and converted to a
 * localized message written to deleteErrorState. loadTopics also receives that state for its own
 * errors.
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

suspend fun deleteTopicCoroutine(
    repository: NoteRepository, topic: TopicDto, context: Context, topicsState: MutableState<List<TopicDto>>, topicsListState: MutableState<List<NoteDto>>, deleteErrorState: MutableState<String>
) {

    val result: Result<ApiResponse<*>> = runCatching {
        repository.deleteTopic(topic.id)
    }

    // Success here means only that no exception was thrown; the returned ApiResponse is not
    // inspected.
    if (result.isSuccess) {
        loadTopics(repository, context, topicsState, topicsListState, deleteErrorState)
    }
    val err = result.exceptionOrNull()
    if (err != null) {
        MediaHelper.logError(pickLocalizedText(context, "删除话题失败", "Failed to delete topic"), err)
        val msg = MediaHelper.toUserErrorMessage(context, err, pickLocalizedText(context, "删除话题失败", "Failed to delete topic"))
        deleteErrorState.value = msg
    }
}
