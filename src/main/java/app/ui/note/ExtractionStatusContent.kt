/*
 * Renders the parts of an extraction card. One part is a header row with a round icon badge beside
 * a title and subtitle. The other is a selectable body that shows a status message when no text
 * was extracted. Otherwise the body shows the extracted text, cut to a short preview or a long
 * full-length cap.
 */
package app.ui.note

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.storage.localizedString as localizedText

/**
 * 卡片展开后的内容（可选中复制）。
 *
 * @param expanded true: 展开（全文 50000 字上限）；false: 折叠（预览前 2000 字）。
 */
@Composable
private fun ExtractionStatusContent(
    expanded: Boolean,
    extractedText: String,
    status: String
) {
    // Wrapping both branches makes the status message and the extracted text selectable for
    // copying.
    SelectionContainer {
        // With no extracted text, the status value picks the message. Any status outside the four
        // listed falls to the generic no-content line.
        if (extractedText.isEmpty()) {
            Text(
                text = when (status) {
                    "pending"   -> localizedText(
                        "已存本地，联网后将自动上传并提取文字。",
                        "Saved locally; text will be extracted after uploading online."
                    )
                    "empty"     -> localizedText(
                        "这是扫描件，未检测到文字层。",
                        "Scanned document; no text layer detected."
                    )
                    "failed"    -> localizedText(
                        "文件加密或损坏，无法提取文本。",
                        "File is encrypted or damaged; text could not be extracted."
                    )
                    "truncated" -> localizedText(
                        "内容过长，已截断。",
                        "Content was truncated."
                    )
                    else        -> localizedText(
                        "暂无可显示的文本内容。",
                        "No text content to display."
                    )
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(12.dp)
            )
        } else {
            // Collapsed keeps the first 2,000 characters and at most 8 lines, ellipsized. Expanded
            // keeps up to 50,000 characters with no line limit. For example, a 60,000-character
            // text shows 50,000 characters plus the omission note when expanded. When collapsed it
            // shows 2,000 characters with no note.
            val maxLen = if (expanded) 50_000 else 2_000
            val display = extractedText.take(maxLen)
            // The note is added only in expanded mode, since the collapsed preview is always cut
            // and ends with an ellipsis instead.
            val truncated = expanded && extractedText.length > 50_000
            Text(
                text = display + if (truncated) localizedText(
                    "\n…（内容过长，已省略剩余部分）",
                    "\n…(content too long; remainder omitted)"
                ) else "",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) Int.MAX_VALUE else 8,
                modifier = Modifier.padding(12.dp)
            )
        }
    }
}

/**
 * 卡片头部：左侧圆形徽标，右侧标题与副标题。
 */
@Composable
private fun ExtractionCardHeader(
    highlighted: Boolean,
    title: String,
    subtitle: String
) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 999.dp corner radius is far beyond half the badge size, so the surface draws as a
        // circle. Highlighted picks the primary colour with a check icon; otherwise it uses the
        // outline colour with an info icon.
        Surface(
            shape = RoundedCornerShape(999.dp),
            color = if (highlighted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
        ) {
            // The icon is decorative, so it has no content description for accessibility services.
            Icon(
                imageVector = if (highlighted) Icons.Filled.Check else Icons.Filled.Info,
                contentDescription = null,
                modifier = Modifier.padding(6.dp)
            )
        }
        // Weight 1f gives the title column all the row width left after the badge and spacing.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
