/*
 * Delegates entirely to the shared loadTags helper with the same repository, context, list state
 * and message state, adding no handling of its own.
 */
package app.ui.tags

import androidx.compose.runtime.MutableState
import app.util.loadTags

suspend fun loadTagsCoroutine(
    repository: app.data.repository.NoteRepository,
    context: android.content.Context,
    items: MutableState<List<com.altalio.app.data.model.TagDto>>,
    stateMessage: MutableState<String?>,
) {
    loadTags(repository, context, items, stateMessage)
}
