/*
 * Draws a single-line chat input row whose trailing control switches between a mic icon and a send
 * button, depending on whether the entered text is non-blank.
 */
package app.notes.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.primaryTextColor as textPrimaryColor
import app.util.ComposeComponents.secondaryTextColor as textSecondaryColor

/**
 * The text is hoisted: the field shows `text` and reports edits through onTextChange, so it
 * changes only when the caller writes the new value back.
 */
@Composable
private fun WeChatVoiceInputField(
    enabled: Boolean,
    processing: Boolean,
    text: String,
    hint: String,
    onTextChange: (String) -> Unit,
    onMicClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f),
            enabled = enabled && !processing,
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = textPrimaryColor()),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The hint shows only for an empty string, so whitespace-only input hides the
                    // hint but still shows the mic icon.
                    if (text.isEmpty()) {
                        Text(hint, color = textSecondaryColor(), style = MaterialTheme.typography.bodyMedium)
                    }
                    innerTextField()
                }
            },
        )
        // The mic icon is not clickable; onMicClick can be reached only through the send button,
        // which appears once the text has non-blank content.
        if (text.isBlank()) {
            IconLabel(
                icon = AssistantIcon.Mic,
                modifier = Modifier.size(18.dp),
                tint = textSecondaryColor(),
            )
        } else {
            // The button is disabled while processing and its label becomes an ellipsis, so
            // another send cannot start until processing ends.
            Surface(
                onClick = onMicClick,
                enabled = enabled && !processing,
                shape = RoundedCornerShape(999),
                color = textPrimaryColor(),
            ) {
                Text(
                    text = if (processing) "…" else "发送",
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
