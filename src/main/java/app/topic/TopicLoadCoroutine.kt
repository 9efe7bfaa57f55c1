package app.topic

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.loadTopics

/**
 * Suspending wrapper that passes its arguments unchanged, in the same order, to loadTopics.
 */
internal suspend fun topicLoadCoroutine(
    repository: NoteRepository,
    context: Context,
    topicState: MutableState<Any?>,
    noteListState: MutableState<Any?>,
    sortState: MutableState<Any?>
) {
    loadTopics(repository, context, topicState, noteListState, sortState)
}
