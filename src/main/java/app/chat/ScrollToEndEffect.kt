/*
 * Suspend function object that animates a lazy list to its last item; for an empty list it does
 * nothing, so lastIndex -1 is never passed.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToEndEffect(
    val items: List<Any?>,
    val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) {
            listState.animateScrollToItem(items.lastIndex)
        }
    }
}
