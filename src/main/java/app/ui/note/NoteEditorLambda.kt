/*
 * Supplies two function objects for a Compose note screen: one handles text-field edits and the
 * other fills a lazy list. The edit handler writes each new TextFieldValue into the shared
 * MutableState before reporting, so the next call compares against it. Text callbacks fire only on
 * real text changes, while the selection callback fires on every call, with null when read-only.
 * The list builder emits an empty-state row, then the items, then a loading footer.
 */
package app.ui.note

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.NoteListItemContent

private class NoteTextChangeLambda(
    val readOnly: Boolean,
    val onTextChange: (String) -> Unit,
    val onSelectionChange: (IntRange?) -> Unit,
    val state: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(v: TextFieldValue) {
        val text = v.annotatedString.text
        // Compared before the state is overwritten, so a pure cursor or selection move leaves the
        // text equal and skips onTextChange.
        val textChanged = text != state.value.annotatedString.text
        state.value = v
        if (textChanged && !readOnly) {
            onTextChange(text)
        }
        // Reports the non-empty selected range, clamped to the text bounds.
        var selectedRange: IntRange? = null
        if (!readOnly) {
            val selection = v.selection
            if (!selection.collapsed) {
                // Example: a selection from 8 to 3 in a 5-character text gives start 3 and end 5,
                // so the range is 3 until 5.
                val start = minOf(selection.start, selection.end).coerceIn(0, text.length)
                val end = maxOf(selection.start, selection.end).coerceIn(0, text.length)
                if (start < end) {
                    selectedRange = start until end
                }
            }
        }
        onSelectionChange(selectedRange)
    }
}

private class NoteEditorLambda(
    val content: List<NoteListItem>,
    val isLoading: Boolean,
    val clipboardManager: ClipboardManager,
    val hapticFeedback: HapticFeedback,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
            p1.apply {
                // The empty-state row shows only when loading has finished with no items, so it
                // never appears beside the loading footer.
                if (content.isEmpty() && !isLoading) {
                    item {
                        NoteListEmptyState()
                    }
                }

                items(content) { item ->
                    NoteListItemContent(
                        item = item,
                        clipboardManager = clipboardManager,
                        hapticFeedback = hapticFeedback,
                    )
                }

                if (isLoading) {
                    item {
                        NoteListLoadingFooter()
                    }
                }
            }
    }
}
