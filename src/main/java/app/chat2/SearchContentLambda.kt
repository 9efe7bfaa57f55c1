/*
 * Two classes wrap captured UI state in function objects: one serves as a keyboard action and the
 * other builds lazy list content. SearchKeyboardAction forwards its constructor values to
 * performSearch. SearchContentLambda emits an optional form row followed by one row per note, and
 * passes the same MutableState holders to the child composables.
 */
package app.chat2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.screens.performSearch
import com.altalio.app.data.model.NoteDto
import d1.N0_2
import J0.h_2
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Implements Function1 so an instance can stand wherever a KeyboardActionScope lambda is expected.
 * It holds every value the search call needs.
 */
class SearchKeyboardAction(
    private val keyboardController: N0_2,
    private val focusManager: h_2,
    private val context: Context,
    private val scope: CoroutineScope,
    private val query: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val status: MutableState<String>,
    private val items: MutableState<List<NoteDto>>,
    private val repository: NoteRepository
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(action: KeyboardActionScope) {
        // The action scope is ignored, so every argument comes from the constructor.
        performSearch(keyboardController, focusManager, context, scope, query, loading, status, items, repository)
    }
}

class SearchContentLambda(
    private val showNewTopicForm: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val loading: MutableState<Boolean>,
    private val filter: MutableState<SearchFilter>,
    private val items: MutableState<List<NoteDto>>,
    private val selected: MutableState<NoteDto?>,
    private val preview: MutableState<File?>
) : Function1<LazyListScope, Unit> {
    /**
     * Runs whenever the lazy list builds its content, so the rows follow the current values of
     * showNewTopicForm and items.
     */
    override fun invoke(children: LazyListScope) {
        // The form row is only added while it is shown
        if (showNewTopicForm.value) {
            // The fixed key keeps the form's identity stable while the result rows below it
            // change.
            children.item(key = "new_topic_form") {
                NewTopicForm(
                    repository,
                    context,
                    loading,
                    filter,
                    items,
                    showNewTopicForm,
                    selected,
                    scope
                )
            }
        }
        val notes = items.value
        // Rows are keyed by note id, so each row's state stays with its note when the list
        // changes. Ids must be unique, because a lazy list rejects duplicate keys.
        children.items(notes, key = { it.id }) { note ->
            SearchResultItem(note, scope, repository, context, selected, preview, items, filter)
        }
    }
}
