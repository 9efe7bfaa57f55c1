/*
 * Loads the topic list and returns its items, or an empty list when the response carries no data
 * or no items.
 */
package app.notes.ui

import com.altalio.app.data.model.TopicDto
import app.data.repository.NoteRepository

suspend fun fetchTopicsCoroutine(
    repository: NoteRepository,
): List<TopicDto> {
    return repository.loadTopicList().data?.items ?: emptyList()
}
