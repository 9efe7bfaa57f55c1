/*
 * Copies a block's text into a text field state only when they differ, keeping the field's other
 * properties and putting the caret at the end; equal text leaves the selection alone.
 */
package blockeditor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal fun updateText(
    block: EditorBlock,
    textState: MutableState<TextFieldValue>
) {
    val text = block.text
    if (text != textState.value.text) {
        textState.value = textState.value.copy(
            text = text,
            selection = TextRange(text.length)
        )
    }
}
