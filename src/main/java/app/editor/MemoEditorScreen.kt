/*
 * Lays out one of three memo editor panels chosen by kind, reading and writing its values through
 * two untyped MutableState holders. Kind 0 shows a single-line and a multi-line text field, kind 1
 * a single-line field with a contacts checkbox, and any other kind a read-only summary of the memo
 * count. Each branch casts the holders to the types it expects.
 */
package app.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util.ComposeComponents
import androidx.compose.material3.OutlinedTextField

@Composable
fun MemoEditorScreen(
    kind: Int,
    primaryState: MutableState<Any?>,
    secondaryState: MutableState<Any?>
) {
    // The casts require primary and secondary to hold String and String for 0, String and Boolean
    // for 1, and List and String otherwise; a mismatch throws ClassCastException.
    when (kind) {
        0 -> {
            val content = primaryState.value as String
            val title = secondaryState.value as String
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Edits write straight back into primaryState. remember without keys keeps the
                // lambda from the first composition, so callers must keep passing the same holder
                // objects.
                OutlinedTextField(
                    content,
                    remember { { text: String -> primaryState.value = text } },
                    singleLine = true,
                    label = AdvancedSection.f
                )
                // This field is bound to secondaryState and is at least three lines tall, unlike
                // the single-line field above it.
                OutlinedTextField(
                    title,
                    remember { { text: String -> secondaryState.value = text } },
                    minLines = 3,
                    label = AdvancedSection.g
                )
            }
        }

        1 -> {
            val title = primaryState.value as String
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    title,
                    remember { { text: String -> primaryState.value = text } },
                    singleLine = true,
                    label = TextStyles.c0
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checked value lives in secondaryState, so toggling flips the Boolean
                    // stored there.
                    Checkbox(
                        secondaryState.value as Boolean,
                        remember { { checked: Boolean -> secondaryState.value = checked } }
                    )
                    Text(localizedString("同时存入人物库", "Also save to contacts"))
                }
            }
        }

        else -> {
            val memos = primaryState.value as List<*>
            Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // An empty list uses one string resource; otherwise another resource is formatted
                // with the count, so three memos pass 3.
                val title = if (memos.isEmpty()) stringResource(2131558749) else stringResource(2131558744, memos.size)
                Text(title, color = ComposeComponents.secondaryTextColor(), style = MaterialTheme.typography.labelMedium)
                // In this branch secondaryState must hold a String, which is shown in muted text
                // under the count.
                Text(secondaryState.value as String, color = ComposeComponents.mutedTextColor(), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
