/*
 * Draws the memo editor's save button. For kind 0 it is enabled only when the title or the content
 * has non-blank text, and for other kinds it is always enabled.
 */
package app.editor

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun MemoEditorFields(
    kind: Int,
    onAction: (String?, String) -> Unit,
    contentState: MutableState<String>,
    titleState: MutableState<String>
) {
    if (kind == 0) {
        // Trimming keeps the button disabled for whitespace-only input, such as "  " in both
        // fields.
        val canSave = contentState.value.trim().isNotEmpty() || titleState.value.trim().isNotEmpty()
        // Because remember is keyed on onAction, the click handler is rebuilt only when a new
        // callback is passed in.
        TextButton(
            onClick = remember(onAction) { SaveClickAction(onAction, titleState, contentState, 0) },
            enabled = canSave,
            content = AdvancedSection.d
        )
    } else {
        TextButton(
            onClick = remember(onAction) { SaveClickAction(onAction, contentState, titleState, 1) },
            content = TextStyles.a0
        )
    }
}
