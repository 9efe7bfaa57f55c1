package app.ai.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.SmartCardItem
import app.storage.localizedString
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.titleColor
import app.util2.BulletList
import app.util2.CardList
import app.util2.MarkdownBody
import app.util2.SectionedContent
import app.util2.SummaryContent
import app.util2.TodoPager
import app.util2.TodoSelector
import com.altalio.app.data.model.AiActionResultDto

/**
 * The inside of an AI result card (app.util2.AiResultCard): the action's title and state, the
 * result drawn by its output type, and the card's actions. A todo result lists its lines with a
 * tick each; Save as todos saves the ticked ones.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AiResultScreenContent(
    dto: AiActionResultDto,
    content: String,
    paragraphs: List<String>,
    picked: MutableState<Set<String>>,
    cards: List<SmartCardItem>,
    modeText: String,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onSaveTodos: (Set<String>) -> Unit,
    onSaveAsNote: () -> Unit,
    onRerun: () -> Unit,
    onRetry: (() -> Unit)?,
    onDelete: () -> Unit,
) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(dto.actionTitle, color = titleColor(), style = MaterialTheme.typography.titleMedium)
        Text(modeText, color = secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
        when {
            dto.status == "failed" -> Text(content, color = MaterialTheme.colorScheme.error)
            dto.status == "running" -> CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            // Example: picked is {"a"}. Ticking "b" stores {"a","b"}, and unticking "a" then
            // stores {"b"}. A Set ignores duplicates, so ticking a line already picked changes
            // nothing.
            dto.outputType == "todo" -> TodoSelector(paragraphs, picked.value) { line, checked ->
                picked.value = if (checked) picked.value + line else picked.value - line
            }
            dto.outputType == "summary" -> SummaryContent(content)
            dto.outputType == "meeting" -> SectionedContent(content)
            dto.outputType == "mind_map" -> BulletList(content)
            dto.outputType == "flashcards" -> TodoPager(content)
            cards.isNotEmpty() -> CardList(cards)
            else -> MarkdownBody(content)
        }
        // FlowRow wraps the buttons onto further lines when they do not fit the card's width.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = onCopy) { Text(localizedString("复制", "Copy")) }
            TextButton(onClick = onShare) { Text(localizedString("分享", "Share")) }
            // Enabled only while at least one line is ticked. The click passes the set as it
            // stands at that moment.
            TextButton(onClick = { onSaveTodos(picked.value) }, enabled = picked.value.isNotEmpty()) {
                Text(localizedString("保存为待办", "Save as todos"))
            }
            TextButton(onClick = onSaveAsNote) { Text(localizedString("另存为笔记", "Save as note")) }
            TextButton(onClick = onRerun) { Text(localizedString("重新生成", "Regenerate")) }
            // With a null onRetry no Retry button is drawn at all, rather than a disabled one.
            if (onRetry != null) TextButton(onClick = onRetry) { Text(localizedString("重试", "Retry")) }
            TextButton(onClick = onDelete) { Text(localizedString("删除", "Delete")) }
        }
    }
}
