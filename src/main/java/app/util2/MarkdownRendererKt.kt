/*
 * Turns markdown text into Compose UI. renderBlocks parses the text into EditorBlock values with
 * MarkdownParser, caching the result per text, and walks them with a running ordered-list counter.
 * It hands each block to renderBlock, which picks a composable by BlockType. Most block text goes
 * through parseMarkdown, which tokenizes inline syntax with parseInline and builds an
 * AnnotatedString cached on the string and the two theme colors. parseInline scans left to right,
 * buffering plain characters and flushing them through MarkdownParser.flushText before each styled
 * token so the text order is kept.
 */
@file:JvmName("MarkdownRendererKt")

package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import app.theme.Radii as Corners
import app.theme.Dimens
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.dividerColor as disabledColor
import app.util.ComposeComponents.dividerColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor
import blockeditor.BlockType
import blockeditor.EditorBlock
import blockeditor.InlineToken
import blockeditor.MarkdownParser

/**
 * Shared by bullet and ordered items: the marker sits on the left and the content takes the
 * remaining width through weight(1f), so wrapped lines stay to the right of the marker.
 */
@Composable
fun renderLabeledText(label: String, content: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.blockSpacing),
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
            color = tertiaryTextColor(),
        )
        Text(
            text    = content.parseMarkdown(),
            style   = MaterialTheme.typography.bodyMedium,
            color   = mutedTextColor(),
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * index is read only by the OrderedItem branch; every other block type ignores it.
 */
@Composable
fun renderBlock(
    block: EditorBlock,
    index: Int,    // for numbered lists
) {
    when (block.type) {
        BlockType.Paragraph -> Text(
            text  = block.text.parseMarkdown(),
            style = MaterialTheme.typography.bodyMedium,
            color = mutedTextColor(),
        )
        BlockType.H1 -> Text(
            text       = block.text.parseMarkdown(),
            style      = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.SemiBold,
            color      = mutedTextColor(),
        )
        BlockType.H2 -> Text(
            text       = block.text.parseMarkdown(),
            style      = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color      = mutedTextColor(),
        )
        BlockType.H3 -> Text(
            text       = block.text.parseMarkdown(),
            style      = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color      = mutedTextColor(),
        )
        BlockType.BulletItem -> renderLabeledText("•", block.text)
        // The label is the running count from renderBlocks, so the third consecutive ordered item
        // shows "3.".
        BlockType.OrderedItem -> renderLabeledText("$index.", block.text)
        BlockType.Todo -> Row(
            modifier          = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.checkboxSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onCheckedChange set to null the checkbox only displays block.checked and does
            // not react to taps.
            Checkbox(
                checked  = block.checked,
                onCheckedChange = null,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text    = block.text.parseMarkdown(),
                style   = MaterialTheme.typography.bodyMedium,
                color   = mutedTextColor(),
                modifier = Modifier.weight(1f),
            )
        }
        // IntrinsicSize.Min gives the row a height equal to its tallest child, so the bar's
        // fillMaxHeight matches the quoted text instead of taking all available height.
        BlockType.Quote -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(Dimens.blockSpacing),
        ) {
            // Vertical bar beside the quoted text
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .fillMaxHeight()
                    .background(accentColor().copy(alpha = 0.5f))
            )
            Text(
                text    = block.text.parseMarkdown(),
                style   = MaterialTheme.typography.bodyMedium,
                color   = tertiaryTextColor(),
                modifier = Modifier.weight(1f),
            )
        }
        // Code block text is shown as is, without parseMarkdown, so asterisks, backticks and
        // brackets inside it appear literally.
        BlockType.CodeBlock -> Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Corners.codeBlock),
            color = dividerColor(),
        ) {
            Text(
                text       = block.text,
                fontFamily = FontFamily.Monospace,
            )
        }
        // disabledColor is dividerColor imported under another name, so the divider has the same
        // color as the code block background.
        BlockType.Divider -> HorizontalDivider(color = disabledColor())
    }
}

/**
 * Renders markdown text as a Column of block composables.
 * Consecutive ordered items receive sequential index values.
 */
@Composable
fun renderBlocks(text: String, modifier: Modifier = Modifier) {
    // remember so we don't re-parse on every recomposition
    val blocks = remember(text) { MarkdownParser.parse(text) }

    Column(
        modifier            = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.blockSpacing),
    ) {
        // The counter lives inside the composable lambda and is rebuilt on each composition; any
        // block that is not an ordered item resets it. For example Ordered, Ordered, Paragraph,
        // Ordered yields indexes 1, 2, 0, 1.
        var orderedIndex = 0
        blocks.forEach { block ->
            if (block.type == BlockType.OrderedItem) {
                orderedIndex++
            } else {
                orderedIndex = 0
            }
            renderBlock(block, orderedIndex)
        }
    }
}

/**
 * Converts inline markdown (bold, italic, code, link, plain) within a single
 * line of text into a styled AnnotatedString.
 */
@Composable
fun String.parseMarkdown(): AnnotatedString {
    // Both colors come from composable calls, so they are read outside remember and passed as
    // keys; a theme change then rebuilds the cached string.
    val accent  = accentColor()
    val divider = dividerColor()
    
    return remember(this, accent, divider) {
        val inline = this.parseInline()
        buildAnnotatedString {
            for (token in inline) {
                val url = token.linkUrl
                // A link token gets only the accent color and underline; its bold, italic and code
                // flags are not applied.
                if (url != null) {
                    withLink(
                        LinkAnnotation.Url(
                            url,
                            TextLinkStyles(
                                style = SpanStyle(
                                    color = accent,
                                    textDecoration = TextDecoration.Underline,
                                )
                            )
                        )
                    ) {
                        append(token.text)
                    }
                } else {
                    // A null field or Color.Unspecified leaves that attribute to the surrounding
                    // Text style, so a plain token is appended with no visible change.
                    withStyle(
                        SpanStyle(
                            fontWeight = if (token.bold)   FontWeight.Bold   else null,
                            fontStyle  = if (token.italic) FontStyle.Italic  else null,
                            fontFamily = if (token.code)   FontFamily.Monospace else null,
                            background = if (token.code)   divider else Color.Unspecified,
                        )
                    ) {
                        append(token.text)
                    }
                }
            }
        }
    }
}

/**
 * Minimal inline parser: handles **bold**, *italic*, `code`, [label](url) links
 * and plain text.
 */
private fun String.parseInline(): List<InlineToken> {
    // Empty input yields no tokens, so parseMarkdown builds an empty AnnotatedString.
    if (isEmpty()) return emptyList()
    val result = mutableListOf<InlineToken>()
    var i   = 0
    val buf = StringBuilder()

    while (i < length) {
        when {
            // indexOf returns -1 when there is no closing backtick, so end > i fails and the
            // backtick is kept as a literal character. Text between matched backticks is not
            // parsed further.
            this[i] == '`' -> {
                val end = indexOf('`', startIndex = i + 1)
                if (end > i) { MarkdownParser.flushText(buf, result); result += InlineToken(substring(i + 1, end), code = true); i = end + 1; continue }
                buf.append(this[i])
            }
            // The double asterisk is tested before the single one so that "**a**" becomes bold "a"
            // rather than an empty italic. If there is no closing "**", only the first '*' is
            // appended, and the next pass treats the second '*' as a possible italic start. For
            // example "**a*" gives a literal '*' followed by italic "a".
            this[i] == '*' && i + 1 < length && this[i + 1] == '*' -> {
                val end = indexOf("**", startIndex = i + 2)
                if (end > i) { MarkdownParser.flushText(buf, result); result += InlineToken(substring(i + 2, end), bold = true); i = end + 2; continue }
                buf.append(this[i])
            }
            this[i] == '*' -> {
                // The search starts at i + 1, so any match gives end > i; "*a*" yields italic "a".
                val end = indexOf('*', startIndex = i + 1)
                if (end > i) { MarkdownParser.flushText(buf, result); result += InlineToken(substring(i + 1, end), italic = true); i = end + 1; continue }
                buf.append(this[i])
            }
            this[i] == '[' -> {
                val closeBracket = indexOf(']', startIndex = i + 1)
                // A link needs ']' directly followed by '('. The first ']' after '[' is used, so
                // nested brackets are not supported. For example "[docs](x)" gives the label
                // "docs" and the url "x".
                if (closeBracket > i && closeBracket + 1 < length && this[closeBracket + 1] == '(') {
                    val closeParen = indexOf(')', startIndex = closeBracket + 2)
                    if (closeParen > closeBracket) {
                        val label = substring(i + 1, closeBracket)
                        val url   = substring(closeBracket + 2, closeParen)
                        MarkdownParser.flushText(buf, result)
                        // An empty label falls back to the url, so "[](u)" shows "u" as the link
                        // text.
                        result += InlineToken(label.ifEmpty { url }, linkUrl = url)
                        i = closeParen + 1; continue
                    }
                }
                // For a malformed link only '[' is buffered. Scanning continues at the next
                // character, so the label and parentheses come out as plain text.
                buf.append(this[i])
            }
            else -> buf.append(this[i])
        }
        // The index advances here only on the literal paths. Each token branch has already moved i
        // past its closing delimiter and used continue.
        i++
    }
    // This final flush emits any plain text left after the last token, such as the whole string
    // when it has no markup.
    MarkdownParser.flushText(buf, result)
    return result
}
