package app.topic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.util.readBoolean

internal suspend fun refreshCoroutine(
    rawOrder: LazyListState,
    updatedAt: MutableState<Any?>
) {
    // Jumps to the first item without animation, only when the flag reads true.
    if (updatedAt.readBoolean()) {
        rawOrder.scrollToItem(0)
    }
}
