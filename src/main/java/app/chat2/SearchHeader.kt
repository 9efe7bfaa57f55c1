/*
 * Draws a search banner row with an icon tile on the left and, filling the remaining width, a
 * title above a status line. The status line picks one of three messages by priority: an active
 * search wins over a match count, and a match count wins over the usage hint. Each text has a
 * Chinese and an English variant, and pickLocalizedText chooses between them using the context.
 * Only the status line depends on the parameters; the tile and the title are fixed.
 */
package app.chat2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.storage.pickLocalizedText
import app.theme.ColorPalette
import app.theme.Dimens
import app.util.ComposeComponents

@Composable
private fun SearchHeader(matchCount: Int, context: Context, searching: Boolean) {
    Row(
        modifier = Modifier
            .background(ColorPalette.headerBackground, RectangleShape)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 44dp square tile. The clip comes before the background, so the rectangular fill is cut
        // to the rounded corner radius; in the reverse order the corners would stay square.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(Dimens.iconCornerRadius))
                .background(ComposeComponents.iconContainerColor(), RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            // A 21dp icon tinted with the accent colour, centred in the tile by the Box alignment.
            ComposeComponents.IconLabel(
                icon = AssistantIcon.Search,
                modifier = Modifier.size(21.dp),
                tint = ComposeComponents.accentColor(),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = pickLocalizedText(
                    context,
                    "全局搜索",
                    "Global search"
                ),
                color = ComposeComponents.mutedTextColor(),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = when {
                    searching -> pickLocalizedText(
                        context,
                        "正在检索笔记内容",
                        "Searching notes"
                    )

                    matchCount > 0 -> pickLocalizedText(
                        context,
                        "已找到 $matchCount 条匹配结果",
                        "Found $matchCount matches"
                    )

                    else -> pickLocalizedText(
                        context,
                        "按标题、正文、转写和标签查找",
                        "Find titles, body, transcripts, and tags"
                    )
                },
                color = ComposeComponents.tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
