/*
 * Scrolls a lazy list to the item just past the header rows and any optional sections above it,
 * after a short layout delay; it does nothing until something was appended and chat results exist.
 */
package app.ui.note

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.storage.AppSettings
import kotlinx.coroutines.delay

/**
 * 根据当前显示的分区与卡片数量算出目标项下标，并把列表滚动到该项。
 */
private suspend fun contentRefreshTask(
    worker: LazyListState,
    append: Boolean,
    appendedFrom: MutableState<Int>,
    ui: MutableState<NoteDetailUiState>,
    businessMode: MutableState<Boolean>,
    activeItem: MutableState<*>,
) {
    if (appendedFrom.value <= 0) return
    if (ui.value.aiChatResults.isEmpty()) return
    // 稍等列表完成布局后再滚动
    delay(120L)

    val business = businessMode.value
    val richMode = AppSettings.lyricsRichMode.value as Boolean
    val hasActiveItem = activeItem.value != null
    val smartCount = ui.value.smartCards.size
    val briefCount = ui.value.honorificBriefCards.size
    val headerCount = if (append) 3 else 2
    // The target index is the header count plus one, plus one slot per shown section. Example:
    // append false, not business mode, an active item, rich mode on, 2 smart cards and 0 brief
    // cards give 2+1+1+(2+1) = 7.
    var fixedIndex = headerCount + 1
    if (!business && hasActiveItem) fixedIndex += 1
    if (!business && !richMode) fixedIndex += 1
    if (!business && smartCount > 0) fixedIndex += smartCount + 1
    if (briefCount > 0) fixedIndex += briefCount + 1
    worker.scrollToItem(fixedIndex)
}
