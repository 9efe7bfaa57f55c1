/*
 * Scrolls the list back to its first item only when readBoolean reports the flag as set.
 */
package app.topic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.util.readBoolean

internal suspend fun refreshCoroutine(
    rawOrder: LazyListState,
    updatedAt: MutableState<Boolean>
) {
    if (readBoolean(updatedAt)) {
        rawOrder.scrollToItem(0)
    }
}
