/*
 * Saves a topic's view style by calling updateTopic with only viewStyle set, and reloads topics
 * and notes once the call returns without throwing. Failures are logged rather than displayed:
 * Log.e under the AltaLio tag, plus an optional report through MediaHelper.logSink. Any exception
 * from that report is caught.
 */
package app.topic

import android.content.Context
import android.util.Log
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.loadTopics
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TopicDto
import androidx.compose.runtime.MutableState

suspend fun saveTopicViewStyleCoroutine(
    repository: NoteRepository, topic: TopicDto, viewStyle: String, context: Context, topicsState: MutableState<List<TopicDto>>, topicsListState: MutableState<List<NoteDto>>, actionLoading: MutableState<String>
) {

    val result: Result<ApiResponse<*>> = runCatching {
        // The viewStyle string is forwarded unchanged.
        repository.updateTopic(topic.id, viewStyle = viewStyle)
    }

    if (result.isSuccess) {
        loadTopics(repository, context, topicsState, topicsListState, actionLoading)
    }
    val err = result.exceptionOrNull()
    if (err != null) {
        val message = pickLocalizedText(context, "保存视图失败", "Failed to save view style")
        // No state is written on failure and no reload occurs, so topicsState keeps its previous
        // contents.
        Log.e("AltaLio", message, err)
        // reporting failures are ignored
        runCatching {
            MediaHelper.logSink?.invoke("error", "client_error", message, err.stackTraceToString())
        }
    }
}
