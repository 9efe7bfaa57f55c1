/*
 * Animates a lazy list to its last item. The empty case is skipped, since lastIndex would then be
 * -1.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyListState

class ScrollToEndJob(
    private val items: List<*>,
    private val scrollState: LazyListState,
) {
    suspend fun scrollToEnd() {
        if (items.isNotEmpty()) {
            scrollState.animateScrollToItem(items.lastIndex)
        }
    }
}
