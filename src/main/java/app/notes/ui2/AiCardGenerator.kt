/*
 * Runs one quick action against a note and stores its output as a markdown card in the offline
 * store. It first saves a "running" entry and shows it. It then builds a prompt from the note text
 * and any recent chat, and prepares a local fallback card shaped by the action's output type. Next
 * it calls the chat API and saves a final "success" entry holding either the reply or the
 * fallback. The results list is reloaded from the store after each save, and actionIdState is
 * cleared only at the very end.
 */
package app.notes.ui2

import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util2.currentIsoTimestamp
import app.storage.parseFlashCards as parseCards
import app.util2.splitParagraphs
import app.util2.toLines
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.ChatRequest
import com.altalio.app.data.model.NoteDto

/**
 * Suspends on the history fetch and the chat call, so it writes Compose state from whatever
 * coroutine calls it; each state is set in the order shown.
 */
internal suspend fun generateAiCard(
    action: app.notes.ui2.QuickAction,
    context: android.content.Context,
    noteId: String,
    actionIdState: androidx.compose.runtime.MutableState<String?>,
    actionTypeState: androidx.compose.runtime.MutableState<String>,
    titleState: androidx.compose.runtime.MutableState<String>,
    statusState: androidx.compose.runtime.MutableState<String>,
    resultsState: androidx.compose.runtime.MutableState<List<AiActionResultDto>>,
    repository: NoteRepository,
    noteState: androidx.compose.runtime.MutableState<NoteDto?>,
    messageState: androidx.compose.runtime.MutableState<String>
) {
    actionIdState.value = action.id
    actionTypeState.value = action.title
    titleState.value = action.outputType
    statusState.value = pickLocalizedText(context, "正在生成这张卡片…", "Generating this card...")
    // The id depends only on the note and the action, so for note "n1" and action "a2" every run
    // writes under "ai_result_slot_n1_a2".
    val resultId = "ai_result_slot_${noteId}_${action.id}"
    // Prefers the entry with that exact id, otherwise takes the first entry from
    // latestResultPerAction with the same actionId; it is used only to keep the earlier createdAt.
    val current = resultsState.value.firstOrNull { it.id == resultId }
        ?: resultsState.value.latestResultPerAction().firstOrNull { it.actionId == action.id }
    val now = currentIsoTimestamp()
    // While running, the markdown holds the localized "generating" status text, so the card shows
    // progress text.
    val requestResult = AiActionResultDto(
        id = resultId,
        noteId = noteId,
        actionId = action.id,
        actionTitle = action.title,
        outputType = action.outputType,
        status = "running",
        resultMarkdown = statusState.value,
        createdAt = current?.createdAt ?: now,
        updatedAt = now
    )
    OfflineStore.saveAiResult(requestResult)
    // Reload from the store rather than editing the list, so the screen shows the running entry as
    // stored.
    resultsState.value = OfflineStore.getAiResults2(noteId)
    // Any failure here becomes null, which drops the recent-chat block and sends no
    // conversationId.
    val history = runCatching { repository.fetchChatHistory(noteId, null).data }.getOrNull()
    // Each message becomes one "role: content" line; no history gives an empty string.
    val recentChat = history?.messages.orEmpty()
        .joinToString("\n") { "${it.role}: ${it.content}" }
    val prompt = buildString {
        append(action.prompt)
        append("\n\n请基于下面的当前笔记内容完成任务：\n")
        append(buildShareText(noteState.value))
        append('\n')
        // recentChat is never null here, so this check only skips the section when it is blank.
        if (!recentChat.isNullOrBlank()) {
            append("【最近对话】\n")
            append(recentChat)
            append('\n')
        }
    }
    // A null note context becomes "", which sends every template below into its empty-content
    // branch.
    val rawText = noteContextText(noteState).orEmpty()
    // Local template used when the chat reply is empty or the request fails
    val fallback = when (action.outputType) {
        "summary" -> buildString {
            // The whole fallback string is trimmed after the when, so leading or trailing blank
            // lines from any template are removed.
            append("# 系统总结\n\n")
            // The topic uses the first text line, then the note title, then a localized
            // placeholder.
            val topic = rawText.toLines().firstOrNull().orEmpty().ifBlank { noteState.value?.title.orEmpty().ifBlank { pickLocalizedText(context, "录音内容需要进一步整理", "The recording needs further organization") } }
            append("**一句话总结：** ").append(topic).append("\n\n## 核心要点\n")
            val bullets = rawText.toLines().take(6)
            // Up to six lines are numbered from 1, e.g. three lines give "1.", "2.", "3.".
            if (bullets.isEmpty()) append("- ").append(pickLocalizedText(context, "暂无足够内容，稍后自动重试。", "Not enough content yet. Try again later.")).append('\n') else bullets.forEachIndexed { index, line -> append("${index + 1}. ").append(line).append('\n') }
            append("\n## 后续建议\n")
            append("- ").append(pickLocalizedText(context, "点击“待办事项”把可执行内容转成任务", "Tap Todos to turn actionable content into tasks.")).append('\n')
            append("- ").append(pickLocalizedText(context, "点击“更多模板”继续整理成不同场景内容", "Tap More templates to reshape the note for other scenarios.")).append('\n')
        }

        "mind_map" -> buildString {
            append("# ").append(noteState.value?.title.orEmpty().ifBlank { pickLocalizedText(context, "思维导图", "Mind map") }).append("\nmindmap\n")
            append("  ").append(noteState.value?.title.orEmpty().ifBlank { pickLocalizedText(context, "主题", "Topic") }).append('\n')
            // Up to eight lines are nested four spaces deep under the two-space root node.
            val lines = rawText.toLines().take(8)
            if (lines.isEmpty()) append("    ").append(pickLocalizedText(context, "暂无更多内容", "No more content yet")).append('\n') else lines.forEach { line -> append("    ").append(line).append('\n') }
        }

        "flashcards" -> buildString {
            // Keeps at most eight parsed cards, and a note with no parseable cards yields one
            // fixed placeholder card.
            val cards = parseCards(rawText)
            append("# ").append(action.title).append("\n\n")
            if (cards.isEmpty()) append("### Card 1\n问题：这条录音的核心要点是什么？\n答案：当前内容需要先补充或重新生成。\n")
            else cards.take(8).forEachIndexed { index, card ->
                append("### Card ${index + 1}\n")
                append("问题：").append(card.question).append('\n')
                append("答案：").append(card.answer).append('\n')
                if (card.tags.isNotEmpty()) append("标签：").append(card.tags.joinToString("、")).append('\n')
                append('\n')
            }
        }

        "todo" -> buildString {
            append("# ").append(action.title).append("\n\n## 待办列表\n")
            // Paragraphs are used first; only when there are none, the first five lines are used.
            // At most ten items are kept, each cut to 120 characters.
            val items = rawText.splitParagraphs().ifEmpty { rawText.toLines().take(5) }
            if (items.isEmpty()) append("- [ ] 补充录音内容后再生成待办\n") else items.take(10).forEach { item -> append("- [ ] ").append(item.take(120)).append('\n') }
        }

        "meeting" -> buildString {
            append("# 会议纪要\n\n## 会议主题\n").append(noteState.value?.title.orEmpty().ifBlank { pickLocalizedText(context, "录音整理讨论", "Recording review") }).append("\n\n## 讨论内容\n")
            val discussion = rawText.toLines().take(8)
            if (discussion.isEmpty()) append("- ").append(pickLocalizedText(context, "当前录音内容较少，先补充上下文后再生成。", "The recording is too short for a better draft. Add more context and try again.")).append('\n') else discussion.forEach { line -> append("- ").append(line).append('\n') }
            append("\n## 决议\n- ").append(pickLocalizedText(context, "继续完善录音工作台与智能卡片入口", "Keep refining the recording workspace and smart card entry points.")).append('\n')
            append("- ").append(pickLocalizedText(context, "让模板真正接入当前录音内容", "Connect templates to the current recording content.")).append("\n\n## 行动项\n")
            // Same paragraph-then-lines rule, using four lines, keeping at most six items of up to
            // 120 characters.
            val actions = rawText.splitParagraphs().ifEmpty { rawText.toLines().take(4) }
            if (actions.isEmpty()) append("- [ ] ").append(pickLocalizedText(context, "补充行动项", "Add action items")).append('\n') else actions.take(6).forEach { line -> append("- [ ] ").append(line.take(120)).append('\n') }
        }

        else -> "# ${action.title}\n\n$rawText\n"
    }.trim()
    // Passes the history's conversationId so the request can continue that conversation; any
    // exception is captured instead of thrown.
    val response = runCatching { repository.api.chat(ChatRequest(noteId = noteId, message = prompt, conversationId = history?.conversationId)).data }
    response.onSuccess { result ->
        val text = result?.reply.orEmpty().ifBlank { fallback }
        statusState.value = text
        messageState.value = if (result?.reply.isNullOrBlank()) pickLocalizedText(context, "已使用本地规则生成", "Generated locally using fallback rules") else pickLocalizedText(context, "已生成卡片", "Card generated")
        OfflineStore.saveAiResult(
            requestResult.copy(
                status = "success",
                resultMarkdown = text,
                errorMessage = null,
                updatedAt = currentIsoTimestamp()
            )
        )
    }.onFailure { error ->
        statusState.value = fallback
        // The error message is appended after the localized prefix, or "unknown error" text is
        // used when the exception has none.
        messageState.value = pickLocalizedText(context, "已使用本地规则生成：", "Generated locally using fallback rules: ") + (error.message ?: pickLocalizedText(context, "未知错误", "Unknown error"))
        // A failed request is still saved with status "success" and no errorMessage, holding the
        // fallback markdown.
        OfflineStore.saveAiResult(
            requestResult.copy(
                status = "success",
                resultMarkdown = fallback,
                errorMessage = null,
                updatedAt = currentIsoTimestamp()
            )
        )
    }
    resultsState.value = OfflineStore.getAiResults2(noteId)
    // Clearing the id after the final reload tells the caller no action is in progress.
    actionIdState.value = null
}
