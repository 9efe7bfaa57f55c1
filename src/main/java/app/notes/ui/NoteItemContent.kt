/*
 * Renders one note as a Compose card whose layout is chosen by the integer variant stored next to
 * the note. The class is itself a composable function value, so an instance can fill any
 * @Composable () -> Unit slot, and its invoke builds the UI from the two constructor fields alone.
 * Variant 0 draws a colored tag strip beside a row holding the attachment preview, title, pin
 * icon, summary and footer; variant 1 draws a template icon box above a title and up to three
 * summary lines; every other value draws a plain title over the summary or status. Each branch
 * picks its text through null-coalescing chains over the note's summary, cleanText and rawText
 * fields.
 */
package app.notes.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.localizedString
import app.legal.AssistantIcon
import app.theme.ColorResources
import app.theme.Radii as CornerDefaults
import app.theme.SpacingDefaults
import app.util.ComposeComponents
import app.util2.NoteAttachmentPreview
import app.util2.NoteFooter
import app.util2.displayTitle
import app.util2.isLocalPending
import com.altalio.app.data.model.NoteDto

/**
 * Composable content of a note card; [variant] picks the layout
 * (0: list row with tag strip, 1: template card, otherwise: compact card).
 */
class NoteItemContent(@JvmField val note: NoteDto, @JvmField val variant: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any value other than 0 or 1, negatives included, falls to the compact else branch.
        when (variant) {
            0 -> {
                val companion = Modifier
                // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height,
                // which gives the strip's fillMaxHeight a bounded height to fill, so the strip
                // spans exactly the card content.
                val outerModifier = companion.height(IntrinsicSize.Min)
                val rowAlignment = Alignment.CenterVertically
                Row(outerModifier, Arrangement.Start, rowAlignment) {
                    // companion is the empty Modifier and is reused as a fresh chain start, so
                    // modifiers built here never leak into sibling composables.
                    val stripModifier = companion.width(4.dp).fillMaxHeight()
                    val firstTag: String? = note.tags.firstOrNull()
                    // Only the first tag is considered. When isBlank rejects it, the strip uses
                    // tagColorDefault instead of trying later tags.
                    val tag: String? = if (firstTag != null && firstTag.isBlank()) null else firstTag
                    // The strip color is picked from the palette by the hash of the first non-blank tag.
                    val stripColor: Color = if (tag != null) {
                        val palette = listOf(
                            ColorResources.tagColorDefault,
                            ColorResources.tagColorSecond,
                            ColorResources.tagColorThird,
                            ColorResources.tagColorFourth,
                            ColorResources.tagColorFifth
                        )
                        // The hash modulo the palette size of 5, made non-negative with Math.abs,
                        // picks a slot. For
                        // example, a hash of 7 gives 7 % 5 = 2, which is tagColorThird.
                        // String.hashCode depends only on the characters, so the same tag always
                        // gets the same strip color.
                        palette[Math.abs(tag.hashCode() % palette.size)]
                    } else {
                        ColorResources.tagColorDefault
                    }
                    Box(stripModifier.background(stripColor, RectangleShape))
                    val contentModifier = companion.padding(16.dp)
                    // The same 14 serves as both the horizontal spacing of the content row and the
                    // pin icon size further down.
                    val gap = 14f
                    Row(contentModifier, Arrangement.spacedBy(gap.dp), rowAlignment) {
                        NoteAttachmentPreview(note, 0.0f)
                        // weight(1f) gives the text column the width left after the attachment
                        // preview, so long titles ellipsize instead of pushing the preview off the
                        // card.
                        Column(companion.weight(1.0f), Arrangement.spacedBy(7.dp), Alignment.Start) {
                            Row(companion, Arrangement.spacedBy(8.dp), rowAlignment) {
                                // A result from displayTitle that is blank or exactly equal to
                                // this resource string counts as no usable title, and the title is
                                // rebuilt from the note's own text.
                                val fallback: String = stringResource(2131558901)
                                var displayTitle: String = displayTitle(note, fallback)
                                if (displayTitle.isBlank() || displayTitle == fallback) {
                                    // The elvis chain stops at the first non-null field even if it
                                    // is blank, so a cleanText of "  " with a rawText of "Hello"
                                    // yields no non-blank line and the title becomes "No text
                                    // content".
                                    val previewSource: String? = note.cleanText ?: note.rawText ?: note.summary
                                    // First non-blank line of the text, cut to 24 characters.
                                    // If every line is rejected, firstLine stays null, preview becomes
                                    // null, and the localized "No text content" title is used.
                                    val firstLine: String? = previewSource?.lineSequence()?.firstOrNull { !it.isBlank() }
                                    // take counts UTF-16 characters, so a 30-character first line
                                    // keeps its first 24, and the single-line Text below may
                                    // ellipsize it further on narrow screens.
                                    val preview: String? = firstLine?.take(24)
                                    displayTitle = preview ?: localizedString("无文本内容", "No text content")
                                }
                                val titleColor = ComposeComponents.primaryTextColor()
                                val titleFontSize = SpacingDefaults.titleFontSize
                                val titleLineHeight = SpacingDefaults.titleLineHeight
                                val titleWeight = FontWeight.SemiBold
                                // The weighted title takes the leftover row width, which keeps
                                // room for the pin icon that follows it.
                                Text(displayTitle, companion.weight(1.0f), titleColor, titleFontSize, fontWeight = titleWeight, lineHeight = titleLineHeight, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                if (note.isPinned) {
                                    ComposeComponents.AppIcon(AssistantIcon.Pin, companion.size(gap.dp), ComposeComponents.iconTint(), null)
                                }
                            }
                            // A note for which isLocalPending holds always shows the fixed upload
                            // message; otherwise the order is summary, cleanText, rawText, ending
                            // at "" so the value is never null.
                            val summaryText: String = if (isLocalPending(note)) localizedString("已安全保存在本机，恢复网络或登录后自动上传生成笔记。", "Safely stored on this device. It will upload and generate a note automatically after network or login is restored.") else note.summary ?: note.cleanText ?: note.rawText ?: ""
                            // isBlank is true for both "" and whitespace, so either case shows the
                            // localized "No summary yet" text.
                            val DefaultText: String = if (summaryText.isBlank()) localizedString("暂无摘要", "No summary yet") else summaryText
                            val summaryColor = ComposeComponents.secondaryTextColor()
                            val bodyFontSize = SpacingDefaults.bodyFontSize
                            val bodyLineHeight = SpacingDefaults.bodyLineHeight
                            Text(DefaultText, color = summaryColor, fontSize = bodyFontSize, fontWeight = FontWeight.Normal, lineHeight = bodyLineHeight, overflow = TextOverflow.Ellipsis, maxLines = 2)
                            NoteFooter(note)
                        }
                    }
                }
            }
            1 -> {
                val companion = Modifier
                val rowModifier = companion.padding(14.dp)
                Row(rowModifier, Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
                    // clip comes before background, so the rectangular background is drawn inside
                    // the rounded iconCorner shape.
                    val iconBoxModifier = companion.size(34.dp).clip(RoundedCornerShape(CornerDefaults.iconCorner))
                        .background(ColorResources.iconBackground, RectangleShape)
                    Box(iconBoxModifier, contentAlignment = Alignment.Center) {
                        ComposeComponents.AppIcon(AssistantIcon.Template, companion.size(17.dp), ComposeComponents.iconTint(), null)
                    }
                    Column(companion.weight(1.0f), Arrangement.spacedBy(6.dp), Alignment.Start) {
                        val title: String? = note.title
                        // Only a null title is replaced; an empty or blank title is shown as is,
                        // unlike the blank check in variant 0.
                        val shownTitle: String = title ?: stringResource(2131558900)
                        val titleColor = ComposeComponents.primaryTextColor()
                        val titleWeight = FontWeight.Bold
                        Text(shownTitle, color = titleColor, fontSize = 16.sp, fontWeight = titleWeight)
                        // With all three fields null, the Text shows an empty string, and maxLines
                        // = 3 caps long text.
                        val summary: String = note.summary ?: note.cleanText ?: note.rawText ?: ""
                        Text(summary, color = ComposeComponents.secondaryTextColor(), maxLines = 3, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            else -> {
                val columnModifier = Modifier.padding(14.dp)
                Column(columnModifier, Arrangement.spacedBy(4.dp), Alignment.Start) {
                    val title: String? = note.title
                    // This branch uses the same fallback resource as variant 0's title, but only
                    // when the title is null.
                    val shownTitle: String = title ?: stringResource(2131558901)
                    val titleColor = ComposeComponents.primaryTextColor()
                    val titleStyle = MaterialTheme.typography.titleMedium
                    Text(shownTitle, color = titleColor, fontWeight = FontWeight.Bold, style = titleStyle)
                    val summary: String? = note.summary
                    // A null summary shows note.status in its place, in the secondary color and
                    // capped at three lines.
                    Text(summary ?: note.status, color = ComposeComponents.secondaryTextColor(), maxLines = 3, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
