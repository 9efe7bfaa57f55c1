/*
 * A suspending entry point that passes the repository, context, topic state, note-list state and
 * sort state straight to loadTopics, adding no logic of its own.
 */
package app.topic

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.loadTopics
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TopicDto

internal suspend fun topicLoadCoroutine(
    repository: NoteRepository,
    context: Context,
    topicState: MutableState<List<TopicDto>>,
    noteListState: MutableState<List<NoteDto>>,
    sortState: MutableState<String>
) {
    loadTopics(repository, context, topicState, noteListState, sortState)
}
