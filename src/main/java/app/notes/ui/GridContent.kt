/*
 * Fills a grid scope with a fixed sequence of entries: a header built from the title and subtitle
 * states, an optional column-count entry, an optional message, then exactly one of a loading
 * entry, an empty-state entry, an empty-results entry or the item list. Each entry goes through
 * c0.d_2.e with its own integer key, and the list goes through scope.a.g with its size.
 */
package app.notes.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.ListContentType
import app.ui.NoteListItemContent
import app.messages.MessageItemContent

class GridContent(
    val columns: Int,
    val context: Context,
    val emptyAction: () -> Unit,
    val itemContent: (Any?) -> Unit,
    val header: String,
    val items: List<*>,
    val titleState: MutableState<String?>,
    val subtitleState: MutableState<String>,
    val valueState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val itemsState: MutableState<List<*>>,
    val emptyState: MutableState<Boolean>,
    val selectionState: MutableState<*>
) : Function1<c0.d_2, Unit> {
    override fun invoke(scope: c0.d_2) {
        val headerContent = GridHeaderContent(header, context, titleState, subtitleState, 0)
        c0.d_2.e(scope, A0.d_2(headerContent, true, -882817255))
        val count = columns
        // A column count of zero or less adds no count entry.
        if (count > 0) {
            val countContent = CountItemContent(count, 0)
            c0.d_2.e(scope, A0.d_2(countContent, true, -891757900))
        }
        val singleVal = valueState.value
        if (singleVal != null) {
            val message = MessageItemContent(singleVal, 3)
            c0.d_2.e(scope, A0.d_2(message, true, -1718775181))
        }
        // Loading is tested first, so while it is true neither itemsState nor items is read.
        if (loadingState.value) {
            c0.d_2.e(scope, GridSingletons.loading)
        } else if (itemsState.value.isEmpty()) {
            val emptyContent = EmptyStateContent(emptyAction, emptyState, 0)
            c0.d_2.e(scope, A0.d_2(emptyContent, true, -611596012))
        } else {
            // This test and the list below use the items parameter, not itemsState. If itemsState
            // holds one element and items is empty, the result is emptyResults.
            if (items.isEmpty()) {
                c0.d_2.e(scope, GridSingletons.emptyResults)
            } else {
                val keySelector = NoteKeySelector(0)
                val size = items.size
                val keys = IndexedKeyProvider(0, keySelector, items)
                val contentType = ListContentType(items, 17)
                val noteItem = NoteListItemContent(items, itemContent, selectionState)
                val noteItemLambda = A0.d_2(noteItem, true, 284833944)
                val interval = c0.c_2(keys, contentType, null, noteItemLambda)
                // The size passed here comes from the same items list that the key provider,
                // content type and item content were built from.
                scope.a.g(size, interval)
            }
        }
    }
}
