/*
 * Renders a smart card's title, question and answer in one of three Compose layouts. The full
 * layout adds a badge row with an assistant icon, uses theme typography and the accent colour, and
 * labels the question and answer. The compact layout drops the labels and the tags. The third
 * layout uses fixed font sizes instead of theme styles. In the full and sized layouts, tags are
 * joined with two spaces and shown only when present.
 */
package app.ui.note

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.SmartCardItem
import app.theme.ColorPalette
import app.theme.Radii as Corners
import app.legal.AssistantIcon
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.accentColor
import app.storage.localizedString
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.textColor

// One of three smart card layouts, chosen by caseIndex: 0 = full card, 1 = compact, else = sized text.
@Composable
internal fun QaSectionContent(
    caseIndex: Int,
    content: SmartCardItem,
) {
    // Any value other than 0 or 1, including negatives, falls through to the sized-text layout.
    when (caseIndex) {
        0 -> Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 24 dp rounded square on the accent background centres a 14 dp icon, leaving 5
                // dp on each side.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(Corners.small))
                        .background(ColorPalette.accentBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    IconLabel(
                        icon = AssistantIcon.Template,
                        modifier = Modifier.size(14.dp),
                        tint = accentColor,
                    )
                }
                // The badge text is identical in both languages.
                Text(
                    text = localizedString("Smart Card", "Smart Card"),
                    color = accentColor,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // The title takes the accent colour and bold weight, so it stands apart from the muted
            // question text below.
            Text(
                text = content.title,
                color = accentColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(text = localizedString("问题", "Question"), color = textColor, style = MaterialTheme.typography.labelMedium)
            Text(text = content.question, color = mutedTextColor)
            Text(text = localizedString("答案", "Answer"), color = textColor, style = MaterialTheme.typography.labelMedium)
            Text(text = content.answer, color = secondaryTextColor)
            // The tag line is skipped for an empty list so that no blank Text adds an extra
            // spacedBy gap.
            if (content.tags.isNotEmpty()) {
                Text(text = content.tags.joinToString("  "), color = textColor, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The compact layout has tighter padding and spacing (10 dp and 4 dp) and no labels, so
        // title, question and answer are told apart only by colour.
        1 -> Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(text = content.title, color = mutedTextColor)
            Text(text = content.question, color = secondaryTextColor)
            Text(text = content.answer, color = mutedTextColor)
        }
        else -> Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Sizes here are fixed in sp and ignore theme typography: 15 sp for the title, 12 sp
            // for labels and 13 sp for the question and answer.
            Text(text = content.title, color = mutedTextColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(text = localizedString("问题", "Question"), color = secondaryTextColor, fontSize = 12.sp)
            Text(text = content.question, color = mutedTextColor, fontSize = 13.sp)
            Text(text = localizedString("答案", "Answer"), color = secondaryTextColor, fontSize = 12.sp)
            Text(text = content.answer, color = secondaryTextColor, fontSize = 13.sp)
            if (content.tags.isNotEmpty()) {
                // Tags here use ColorPalette.textSecondary directly rather than
                // secondaryTextColor.
                Text(text = content.tags.joinToString("  "), color = ColorPalette.textSecondary, fontSize = 12.sp)
            }
        }
    }
}
