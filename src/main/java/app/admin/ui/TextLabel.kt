/*
 * Renders a nullable string in one of many fixed Compose text styles, chosen by an integer kind. A
 * caller builds a TextLabel and then calls it like a function inside a composable. invoke switches
 * on kind and either emits Compose elements directly or hands off to a private render helper that
 * reads the same text field. Most kinds show the text as given, with null shown as an empty
 * string. A few change the text first (device tag, hashtag, OCR placeholder, Mermaid mindmap), and
 * any kind outside 0 through 28 shows an icon instead.
 */
package app.admin.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.localizedString
import app.util.ComposeComponents
import app.legal.AssistantIcon as AppIcon
import app.ui.note.SpeakerLabels
import app.theme.ColorPalette
import app.theme.Radii as Corners
import app.theme.Dimens
import app.theme.AppTextSizes as FontSizes
import app.util2.labelIcon
import app.util2.parseBulletItems
import java.util.Locale

/**
 * Holds no state beyond its two constructor values, so it can be rebuilt freely on every
 * recomposition. kind picks the branch in invoke, and text may be null.
 */
class TextLabel(
    val text: String?,
    val kind: Int,
) {

    /**
     * Used only by kind 24. It pads 10dp on every side and uses the titleSmall style in the muted
     * color.
     */
    @Composable
    private fun renderBodyText() {
        Text(
            text = text.orEmpty(),
            modifier = Modifier.padding(10.dp),
            color = ComposeComponents.mutedTextColor(),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    /**
     * Used only by kind 25. It is limited to one line with no overflow setting, so long text is
     * cut off without the ellipsis that kind 11 adds.
     */
    @Composable
    private fun renderCaption() {
        Text(
            text = text.orEmpty(),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = ColorPalette.caption,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    /**
     * Used only by kind 26. It has the same padding as the caption but no line limit, in
     * labelMedium and the tertiary color.
     */
    @Composable
    private fun renderSubtitle() {
        Text(
            text = text.orEmpty(),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = ComposeComponents.tertiaryTextColor(),
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * Used only by kind 27. No style is passed, so the text keeps whatever default text style the
     * surrounding composition provides.
     */
    @Composable
    private fun renderHint() {
        Text(
            text = text.orEmpty(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            color = ComposeComponents.mutedTextColor(),
        )
    }

    /**
     * Used only by kind 28. The text is bold and centered within its own width, with wider
     * horizontal padding than the other helpers.
     */
    @Composable
    private fun renderIconLabel() {
        Text(
            text = text.orEmpty(),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
            color = Color.d,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Being an operator lets callers write TextLabel(text, kind)() at a composable call site, as
     * kind 14 does. Kinds 2 and 3 render the same output, and so do kinds 5, 7, 12 and 17.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Text(text = text.orEmpty(), modifier = Modifier.padding(14.dp), color = ComposeComponents.tertiaryTextColor())
            }

            1 -> {
                Text(text = text.orEmpty(), fontWeight = FontWeight.Bold)
            }

            2 -> {
                Text(text = text.orEmpty(), style = MaterialTheme.typography.labelMedium)
            }

            3 -> {
                Text(text = text.orEmpty(), style = MaterialTheme.typography.labelMedium)
            }

            4 -> {
                // The theme's error color is read before the Text so that this message follows the
                // active color scheme.
                val w = MaterialTheme.colorScheme.error
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(
                        horizontal = Dimens.messagePaddingHorizontal,
                        vertical = Dimens.messagePaddingVertical,
                    ),
                    color = w,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            5 -> {
                Text(text = text.orEmpty())
            }

            6 -> {
                // Has the same padding and color as kind 0 but adds the bodyMedium style.
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(14.dp),
                    color = ComposeComponents.tertiaryTextColor(),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            7 -> {
                Text(text = text.orEmpty())
            }

            8 -> {
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    color = ComposeComponents.tertiaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            9 -> {
                // Maps the device type to a short tag.
                val s: String? = text?.lowercase(Locale.ROOT)
                val text2 = when (s) {
                    "tablet" -> "PAD"
                    "web" -> "WEB"
                    "glasses" -> "GLASS"
                    "watch" -> "WATCH"
                    "external_recorder" -> "REC"
                    else -> "PHONE"
                }
                Text(
                    text = text2,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                    color = ComposeComponents.tertiaryTextColor(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            10 -> {
                // A centered recording prompt: a 58dp rounded tile holding a 24dp mic icon, then
                // the text as a title, then a fixed localized instruction.
                Column(
                    modifier = Modifier.padding(26.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .size(58.dp)
                            .clip(RoundedCornerShape(Corners.recordIcon))
                            .background(ColorPalette.recordIconBackground),
                        contentAlignment = Alignment.Center,
                    ) {
                        ComposeComponents.IconLabel(
                            icon = AppIcon.Mic,
                            modifier = Modifier.size(24.dp),
                            tint = ComposeComponents.accentColor(),
                        )
                    }
                    Text(
                        text = text.orEmpty(),
                        color = ComposeComponents.mutedTextColor(),
                        fontSize = FontSizes.recordTitle,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = localizedString("点一下开始录音", "Tap to start recording"),
                        color = ComposeComponents.secondaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            11 -> {
                // Kept to one line with an ellipsis, so long values end in "…" rather than being
                // cut off.
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    color = ComposeComponents.secondaryTextColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            12 -> {
                Text(text = text.orEmpty())
            }

            13 -> {
                val textValue = text.orEmpty()
                // isBlank also treats whitespace-only text as empty, so "  " shows the
                // placeholder, not blank space.
                val emptyOcr = textValue.isBlank()
                val labelText = if (emptyOcr) {
                    localizedString("还没有 OCR 结果。", "No OCR result yet.")
                } else {
                    textValue
                }
                // The placeholder uses the tertiary color and real OCR text uses the secondary
                // color, so the two are easy to tell apart.
                val labelColor =
                    if (emptyOcr) ComposeComponents.tertiaryTextColor() else ComposeComponents.secondaryTextColor()
                Text(
                    text = labelText,
                    modifier = Modifier.padding(12.dp),
                    color = labelColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 8,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            14 -> {
                // Reuses the kind 13 layout, including its empty-text placeholder, and makes it
                // selectable by wrapping a fresh label in a SelectionContainer.
                SelectionContainer {
                    TextLabel(text, 13)()
                }
            }

            15 -> {
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    color = ComposeComponents.secondaryTextColor(),
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            16 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ComposeComponents.IconLabel(
                        icon = AppIcon.Search,
                        modifier = Modifier.size(11.dp),
                        tint = ComposeComponents.accentColor(),
                    )
                    // Adds a leading "#" only when one is missing. "work" becomes "#work", "#work"
                    // stays the same, and an empty or null text shows just "#".
                    val textValue = text.orEmpty()
                    val labelText =
                        if (textValue.startsWith("#")) {
                            textValue
                        } else {
                            "#$textValue"
                        }
                    Text(
                        text = labelText,
                        color = ComposeComponents.accentColor(),
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }

            17 -> {
                Text(text = text.orEmpty())
            }

            18 -> {
                // Passes the raw, possibly null text to SpeakerLabels, unlike the other kinds,
                // which call orEmpty first.
                Text(text = localizedString("命名说话人", "Name speaker") + " · " + SpeakerLabels.toSpeakerLabel(text))
            }

            19 -> {
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
                    color = ComposeComponents.mutedTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            20 -> {
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
                    color = Color.d,
                    fontSize = 11.sp,
                )
            }

            21 -> {
                // Padding comes before fillMaxWidth, so the row fills the width that remains
                // inside the 14dp inset.
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 14.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.d,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = text.orEmpty(),
                        color = ComposeComponents.mutedTextColor(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }

            22 -> {
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 9.dp),
                    color = ComposeComponents.tertiaryTextColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            23 -> {
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = localizedString("Mermaid 导出", "Mermaid export"),
                        color = ComposeComponents.tertiaryTextColor(),
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Mermaid mindmap source: one indented line per item, at most 20 items.
                    val sb = StringBuilder("mindmap\n")
                    // Each level adds two spaces, starting from one step. A top-level item (level
                    // 0) gets 2 spaces and a level 1 child gets 4. With 25 parsed items, only the
                    // first 20 appear.
                    for (line in parseBulletItems(text.orEmpty()).take(20)) {
                        // ASCII colons in titles are replaced with the full-width "：", so the
                        // emitted line text never contains an ASCII colon.
                        sb.append("  ".repeat(line.level + 1) + line.title.replace(":", "："))
                        sb.append('\n')
                    }
                    val s = sb.toString()
                    Text(
                        text = s.trim(),
                        color = ComposeComponents.mutedTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            24 -> {
                renderBodyText()
            }

            25 -> {
                renderCaption()
            }

            26 -> {
                renderSubtitle()
            }

            27 -> {
                renderHint()
            }

            28 -> {
                renderIconLabel()
            }

            else -> {
                // Reached for any kind outside 0 through 28, including negative values. The text
                // becomes the icon's content description for accessibility services instead of
                // being drawn.
                val icon = labelIcon()
                Icon(imageVector = icon, contentDescription = text, tint = Color.d)
            }
        }
    }
}
