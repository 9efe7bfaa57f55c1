/*
 * Jumps a lazy list, without animation, to the last of the given items; an empty list leaves the
 * position alone.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState

class ListIndexCoroutine(
    private val items: List<*>,
    private val host: LazyListState
) {
    suspend fun run() {
        // 가장 최신 메시지(마지막 인덱스)로 스크롤
        if (items.isNotEmpty()) host.scrollToItem(items.lastIndex)
    }
}
