/*
 * Renames a topic by calling updateTopic with only the name argument, and reloads topics and notes
 * when the call does not throw. A failure is not shown to the user. It is written to Logcat under
 * the tag AltaLio and forwarded to MediaHelper.logSink when one is set.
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

suspend fun renameTopicCoroutine(
    repository: NoteRepository, topic: TopicDto, newTitle: String, context: Context, topicsState: MutableState<List<TopicDto>>, topicsListState: MutableState<List<NoteDto>>, actionLoading: MutableState<String>
) {

    val result: Result<ApiResponse<*>> = runCatching {
        repository.updateTopic(topic.id, name = newTitle)
    }

    if (result.isSuccess) {
        loadTopics(repository, context, topicsState, topicsListState, actionLoading)
    }
    val err = result.exceptionOrNull()
    if (err != null) {
        val message = pickLocalizedText(context, "重命名话题失败", "Failed to rename topic")
        Log.e("AltaLio", message, err)
        // reporting failures are ignored
        runCatching {
            // When logSink is null nothing is reported; otherwise the full stack trace is passed
            // as a string.
            MediaHelper.logSink?.invoke("error", "client_error", message, err.stackTraceToString())
        }
    }
}
