/*
 * Same delegation as loadTagsCoroutine: calls loadTags with the given repository, context, tag
 * list state and error message state, adding nothing else.
 */
package app.ui.tags

import androidx.compose.runtime.MutableState
import app.util.loadTags

suspend fun syncTagsCoroutine(
    repository: app.data.repository.NoteRepository,
    context: android.content.Context,
    tags: MutableState<List<com.altalio.app.data.model.TagDto>>,
    errorMessage: MutableState<String?>,
) {
    loadTags(repository, context, tags, errorMessage)
}
