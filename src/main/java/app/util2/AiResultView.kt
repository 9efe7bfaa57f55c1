package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.admin.ui.TextLabel
import app.ai.result.AiResultScreenContent
import app.billing.ScreenContentLambda
import app.notes.ui2.ActionResultContent
import app.notes.ui2.MindMapLine
import app.storage.SmartCardItem
import app.storage.localizedString
import app.storage.parseFlashCards
import app.theme.Dimens
import app.ui.note.QaSectionContent
import app.util.ComposeComponents
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor
import com.altalio.app.data.model.AiActionResultDto

/** AI 结果卡：Markdown 内容 + 操作（复制 / 分享 / 保存待办 / 另存为笔记 / 删除 / 重新生成 / 可选重试）。 */
@Composable
fun AiResultCard(
    result: AiActionResultDto,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onSaveTodos: (Set<String>) -> Unit,
    onSaveAsNote: () -> Unit,
    onDelete: () -> Unit,
    onRerun: () -> Unit,
    onRetry: (() -> Unit)? = null,
) {
    // Uses the markdown unless it is null or blank, then errorMessage, then an empty string; e.g.
    // markdown "  " with errorMessage "timeout" yields "timeout".
    val content = result.resultMarkdown?.ifBlank { result.errorMessage ?: "" } ?: (result.errorMessage ?: "")
    val cards = remember(content) { parseFlashCards(content) }
    val paragraphs = remember(content) { content.splitParagraphs() }
    // Every paragraph starts selected, and the selection resets whenever the result id or its
    // content changes, so new text after a rerun comes back fully checked.
    val picked = remember(result.id, content) { mutableStateOf<Set<String>>(paragraphs.toSet()) }
    // Known statuses map to localized labels; any other status string is shown unchanged.
    val modeText = when (result.status) {
        "success" -> localizedString("已生成", "Done")
        "failed" -> localizedString("生成失败", "Failed")
        "running" -> localizedString("生成中", "Running")
        else -> result.status
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cardCorner),
        color = ComposeComponents.cardColor(),
    ) {

        AiResultScreenContent(
            dto = result,
            content = content,
            paragraphs = paragraphs,
            picked = picked,
            cards = cards,
            modeText = modeText,
            onCopy = onCopy,
            onShare = onShare,
            onSaveTodos = onSaveTodos,
            onSaveAsNote = onSaveAsNote,
            onRerun = onRerun,
            onRetry = onRetry,
            onDelete = onDelete,
        )
    }
}

@Composable
fun BulletList(content: String) {
    val lines = remember(content) { content.parseBulletItems() }
    Column(verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start) {
        // Only the first 18 items render, and each nesting level indents 16 dp, so a level-2 item
        // starts at 32 dp.
        lines.take(18).forEach { line ->
            Row(
                Modifier.fillMaxWidth().padding(start = (line.level * 16).dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Top-level items get a dot marker and title style; nested items get a corner
                // marker and body style.
                Text(if (line.level == 0) "● " else "└ ", color = tertiaryTextColor())
                Text(
                    line.title,
                    color = if (line.level == 0) mutedTextColor() else tertiaryTextColor(),
                    style = if (line.level == 0) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

@Composable
fun MarkdownBody(content: String) {
    Column(verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start) {
        // Only the first 14 lines render; a line is a heading when it starts with '#', and
        // trimming strips '#' and spaces from both ends, so "## Plan #" shows as "Plan".
        content.toLines().take(14).forEach { line ->
            val heading = line.startsWith("#", false)
            val clean = line.trim('#', ' ')
            Text(
                clean,
                color = if (heading) mutedTextColor() else tertiaryTextColor(),
                style = if (heading) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun SectionedContent(content: String) {
    val sections = remember(content) {
        val groups = ArrayList<Pair<String, MutableList<String>>>()
        // Each line is appended to the latest group unless it is a heading; a body line seen
        // before any heading opens its own group with itself as title, so no line is dropped.
        content.toLines().forEach { line ->
            // 标题行：# 开头、中文序号开头或以冒号结尾
            val heading = line.startsWith("#", false) ||
                line.matches(Regex("^[一二三四五六七八九十]+[、.].+")) ||
                line.endsWith("：", false) ||
                line.endsWith(":", false)
            if (!heading && groups.isNotEmpty()) groups.last().second.add(line)
            else groups.add(line.trim('#', ' ') to ArrayList())
        }
        // Copies each body into a read-only list so the cached sections are not mutated later.
        groups.map { it.first to it.second.toList() }
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // Sections are empty only when the content yields no lines at all.
        if (sections.isEmpty()) {
            MarkdownBody(content)
        } else {
            // Only the first five sections are drawn.
            sections.take(5).forEach { (title, body) ->
                Surface(
                    shape = RoundedCornerShape(Dimens.cardCorner),
                    color = ComposeComponents.backgroundColor(),
                ) {

                    ActionResultContent(title, body)
                }
            }
        }
    }
}

@Composable
fun SummaryContent(content: String) {
    val lines = remember(content) { content.toLines() }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        // The first line becomes the lead, boxed only when not blank; up to eight following lines
        // become bullets, so at most nine lines appear.
        val lead = lines.firstOrNull() ?: ""
        if (lead.isNotBlank()) {
            Surface(
                shape = RoundedCornerShape(Dimens.cardCorner),
                color = ComposeComponents.backgroundColor(),
            ) {

                TextLabel(lead)
            }
        }
        lines.drop(1).take(8).forEach { line ->
            Text("• $line", color = mutedTextColor(), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
fun TodoSelector(
    paragraphs: List<String>,
    picked: Set<String>,
    onToggle: (String, Boolean) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        Text(
            localizedString("勾选要保存的待办", "Select todos to save"),
            color = tertiaryTextColor(),
            style = MaterialTheme.typography.labelMedium,
        )
        paragraphs.forEach { p ->
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection is by paragraph text, so two identical paragraphs check and uncheck
                // together.
                val checked = p in picked
                // Keeps the same callback instance across recompositions unless onToggle or the
                // paragraph changes.
                val toggle = remember(onToggle, p) { { v: Boolean -> onToggle(p, v) } }
                Checkbox(checked = checked, onCheckedChange = toggle)
                Text(p, Modifier.weight(1f), color = mutedTextColor())
            }
        }
    }
}

@Composable
fun TodoPager(content: String) {
    val cards = remember(content) {
        // toFallbackCards is used only when parseFlashCards finds no cards.
        parseFlashCards(content).ifEmpty { content.toFallbackCards() }
    }
    // The page index resets to 0 whenever the content changes.
    val page = remember(content) { mutableStateOf(0) }
    // This flag is recreated as false each time the page or the content changes.
    val next = remember(page.value, content) { mutableStateOf(false) }
    // With no cards from either parser, the text is shown as markdown and the page state goes
    // unused.
    if (cards.isEmpty()) {
        MarkdownBody(content)
        return
    }
    // Clamps the page to valid indices; e.g. page 5 with three cards shows index 2.
    val card = cards[page.value.coerceIn(0, cards.lastIndex)]
    Surface(
        shape = RoundedCornerShape(Dimens.cardCorner),
        color = ComposeComponents.backgroundColor(),
    ) {

        // Receives the page and next state holders themselves rather than their current values.
        ScreenContentLambda(cards, card, page, next)
    }
}

@Composable
fun CardList(items: List<SmartCardItem>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // At most four cards are shown, each passed with index 0.
        items.take(4).forEach { card ->
            Surface(
                shape = RoundedCornerShape(Dimens.cardCorner),
                color = ComposeComponents.backgroundColor(),
            ) {

                QaSectionContent(0, card)
            }
        }
    }
}
