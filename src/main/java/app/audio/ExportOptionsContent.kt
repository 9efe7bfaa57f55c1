/*
 * Draws the body of a share-target card: a tinted badge chip on the left, with a title and a
 * one-line description stacked beside it. Titles and descriptions come from pickLocalizedText for
 * some targets and from the ShareTarget's own fields for others. The card reads the current
 * Context from LocalContext so pickLocalizedText can choose the language.
 */
package app.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.storage.pickLocalizedText
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.tertiaryTextColor

@Composable
fun ShareTargetCardContent(target: ShareTarget) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The chip background is the accent color at 10% alpha, and the badge text uses the full
        // accent color.
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = accentColor().copy(alpha = 0.1f)
        ) {
            Text(
                text = target.badge,
                modifier = Modifier.padding(horizontal = 9.dp, vertical = 6.dp),
                color = accentColor()
            )
        }
        // weight(1f) gives the text column all width left after the badge chip.
        Column(modifier = Modifier.weight(1f)) {
            val context = LocalContext.current

            // Only TickTick gets a localized title; every other target shows target.title as is.
            val targetTitle = when (target) {
                ShareTarget.TickTick -> pickLocalizedText(context, "滴答清单 / TickTick", "TickTick")
                else -> target.title
            }

            Text(
                text = targetTitle,
                color = primaryTextColor(),
                style = MaterialTheme.typography.titleSmall
            )

            // run only scopes the description value to this block.
            run {

                // This when is an expression with no else branch, so it must cover every
                // ShareTarget case; adding a target will not compile until a branch is added here.
                val text = when (target) {
                    ShareTarget.Notion -> pickLocalizedText(context, "以结构化 Markdown 发送到 Notion 或分享面板", "Send structured Markdown to Notion or the share sheet")
                    ShareTarget.Md -> pickLocalizedText(context, "保留标题、标签、正文，适合写入本地知识库", "Keep title, tags, and body for a local knowledge base")
                    ShareTarget.TickTick -> pickLocalizedText(context, "把摘要和待办转换成任务文本", "Convert summaries and todos into task text")
                    ShareTarget.Diary -> pickLocalizedText(context, "按日记格式整理时间、摘要和正文", "Format time, summary, and body as a journal entry")
                    // Txt is the one target whose description comes straight from the ShareTarget
                    // rather than from localized text.
                    ShareTarget.Txt -> target.description

                }

                Text(
                    text = text,
                    color = tertiaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )

            }

        }
    }
}
