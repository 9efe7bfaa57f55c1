/*
 * Animates the list to its final row and does nothing when the list is empty.
 */
package app.assistant

import androidx.compose.foundation.lazy.LazyListState

// 項目があれば末尾までスクロールする
internal suspend fun scrollToLast(notes: List<*>, listState: LazyListState) {
    if (notes.isNotEmpty()) {
        listState.animateScrollToItem(notes.lastIndex)
    }
}
