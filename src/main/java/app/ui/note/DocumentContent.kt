/*
 * Renders one document card and the row of actions below a recording. The card has a title line,
 * then up to six lines of text and an optional action button. The title is in accent colour with a
 * current suffix for the current document, and it may be followed by a subtitle and by any status
 * other than success in error colour. The action row splits the width into three equal buttons
 * (pin, add note, image) with thin dividers between them. All three are disabled while an upload
 * runs.
 */
package app.ui.note

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.legal.ShellActionButton
import app.util2.IconWithLabel
import app.notes.ui2.RecordUiState
import app.notes.ui2.RecordingViewModel
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.theme.ColorPalette

@Composable
fun DocumentContent(
    text: String?,
    onClick: (() -> Unit)?,
    busy: Boolean,
    isCurrent: Boolean,
    title: String,
    subtitle: String,
    status: String
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The suffix is added inside the localized string, so the title appears in both
            // language variants, e.g. "Draft · current".
            val label = if (isCurrent) localizedString("$title · 当前", "$title · current") else title

            Text(
                text = label,
                color = if (isCurrent) accentColor() else secondaryTextColor(),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )

            // A blank or whitespace-only subtitle is left out entirely rather than shown as an
            // empty label.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = tertiaryTextColor(),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // The comparison is exact and case-sensitive, so any status other than the literal
            // "success" is shown in error colour, including "Success" or an empty string.
            if (status != "success") {
                Text(
                    text = status,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

        // Null, empty and whitespace-only text all fall back to the placeholder, and longer text
        // is cut at six lines with an ellipsis.
        Text(
            text = text.orEmpty().takeIf { it.isNotBlank() } ?: localizedString("(空内容)", "(empty)"),
            color = mutedTextColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 6,
            style = MaterialTheme.typography.bodySmall
        )

        // The button is only composed when a click handler is given. It stays visible but disabled
        // while busy, so a second tap cannot start the action again.
        onClick?.let { action ->
            TextButton(
                onClick = action,
                enabled = !busy
            ) {
                // ShellActionButton is called with busy, and its result is applied to the button's
                // RowScope to draw the button content.
                ShellActionButton(busy, 3)(this)
            }
        }
    }
}

@Composable
fun DocumentContentActions(
    context: Context,
    hasContent: Boolean,
    isUploading: Boolean,
    viewModel: RecordingViewModel,
    uiState: RecordUiState,
    imagePicker: ActivityResultLauncher<String>,
    showNoteEditor: MutableState<Boolean>
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Keyed on uiState so the lambda always passes the latest state to togglePin. Without the
        // key it would keep toggling with the state from the first composition.
        val pinAction = remember(viewModel, uiState) {
            { viewModel.togglePin(uiState) }
        }
        // Pinning needs content and no upload running. The other two actions depend only on the
        // upload flag.
        IconWithLabel(
            AssistantIcon.Pin,
            pickLocalizedText(context, "标记重要", "Mark"),
            hasContent && !isUploading,
            Modifier.weight(1.0f),
            pinAction
        )

        // Vertical divider between the actions
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(56.dp)
                .background(ColorPalette.Divider, RectangleShape)
        )

        // Remembered without keys, so the lambda keeps the MutableState object from the first
        // composition. It only sets the flag to true and never resets it, so the owner of
        // showNoteEditor must clear it.
        val addNoteAction = remember {
            { showNoteEditor.value = true }
        }
        IconWithLabel(
            AssistantIcon.Pen,
            pickLocalizedText(context, "添加笔记", "Add note"),
            !isUploading,
            Modifier.weight(1.0f),
            addNoteAction
        )

        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(56.dp)
                .background(ColorPalette.Divider, RectangleShape)
        )

        val imageAction = remember(imagePicker) {
            { imagePicker.launch("image/*") }
        }
        IconWithLabel(
            AssistantIcon.Camera,
            pickLocalizedText(context, "图片", "Image"),
            !isUploading,
            Modifier.weight(1.0f),
            imageAction
        )
    }
}
