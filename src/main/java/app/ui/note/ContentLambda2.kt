/*
 * Provides three stateless composables: a link preview card body, a row of template chips and a
 * chat input decoration. Each draws only from its parameters and reports user actions through the
 * lambdas it is given. In the link card, optional fields that are null or blank produce no row, so
 * a card only grows with the data present.
 */
package app.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.accentColor as accentTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.storage.localizedString
import app.util.sourceTypeLabel
import com.altalio.app.data.model.LinkDto
import com.altalio.app.data.model.TemplateDto

/** Card body of a link preview: type, title, description, text excerpt, image, URL and a detail button. */
@Composable
internal fun LinkPreviewCardContent(
    link: LinkDto,
    onReadDetail: () -> Unit,
    gradeCrossMode: Boolean
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
        // A blank type is treated like a missing one, so no empty label row is drawn.
        val type = link.type?.takeIf { it.isNotBlank() }
        if (type != null) {
            Text(text = sourceTypeLabel(type), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
        }
        // Falls back to the URL only when the title is null; an empty title is still shown as it
        // is.
        Text(text = link.title ?: link.url, style = MaterialTheme.typography.titleMedium)
        val description = link.description?.takeIf { it.isNotBlank() }
        if (description != null) {
            Text(text = description, style = MaterialTheme.typography.bodyMedium)
        }
        val contentText = link.contentText?.takeIf { it.isNotBlank() }
        if (contentText != null) {
            // The transcript label needs both grade-cross mode and non-blank content text.
            if (gradeCrossMode) {
                Text(text = localizedString("转写稿", "Transcript"), color = accentTextColor(), style = MaterialTheme.typography.labelMedium)
            }
            // Caps the excerpt at 420 characters, so a 1000-character transcript shows only its
            // first 420.
            Text(text = contentText.take(420), style = MaterialTheme.typography.bodySmall)
        }
        val image = link.image?.takeIf { it.isNotBlank() }
        if (image != null) {
            // The image is shown as text after a localized prefix, not rendered as a picture.
            Text(text = localizedString("封面：", "Image: ") + image, style = MaterialTheme.typography.bodySmall)
        }
        // Printed even when the URL already served as the title.
        Text(text = link.url, style = MaterialTheme.typography.bodySmall)
        o0.H0_2.h(onReadDetail) { ReadDetailLabel() }
    }
}

/** Up to eight template chips; tapping one hands its template to [onSelect]. */
@Composable
internal fun TemplateChips(
    templates: List<TemplateDto>,
    onSelect: (TemplateDto) -> Unit,
    disabled: Boolean
) {
    // Only the first eight templates get chips; with ten templates, the ninth and tenth are not
    // shown.
    for (template in templates.take(8)) {
        // Each click lambda captures its own loop template, so a tap reports that chip's template;
        // the flag passed last is the negation of disabled.
        o0.W_2.a({ onSelect(template) }, { TemplateChipLabel(template) }, Modifier, !disabled)
    }
}

/** Text field decoration: a single-line placeholder while the text is blank, then the field itself. */
@Composable
internal fun ChatInputDecoration(
    text: String,
    placeholder: String,
    useChatPrompt: Boolean,
    inner: @Composable () -> Unit
) {
    // Whitespace-only text also counts as blank and shows the hint.
    if (text.isBlank()) {
        // When useChatPrompt is true, the fixed chat prompt replaces the caller's placeholder.
        val hint = if (useChatPrompt) localizedString("与 AI 聊聊", "Chat with AI") else placeholder
        Text(
            text = hint,
            color = secondaryTextColor(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // Runs whether or not the hint is shown, so the editable field is always drawn.
    inner()
}
