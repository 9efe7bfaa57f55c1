/*
 * Builds a coroutine block that sends a chat prompt about a note to the AI and stores the answer
 * as an AI result for that note. It first saves a "running" placeholder and reloads messagesState
 * so the pending entry appears. It then calls the chat API and saves the final text as a copy of
 * that placeholder, under the same id, on both success and failure. The local fallback reply is
 * built before the call, so it can stand in for a blank reply or for a thrown error. loadingState
 * is true for the whole run, and draftState is cleared at the start.
 */
package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util2.currentIsoTimestamp
import app.util2.parseBulletItems
import app.util2.splitParagraphs
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.ChatRequest
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope

/**
 * Nothing runs until the returned block is invoked in a CoroutineScope, and every state write
 * happens inside that block.
 */
internal fun AiChatReplyJob(
    noteId: String,
    context: Context,
    prompt: String,
    loadingState: MutableState<Boolean>,
    draftState: MutableState<String>,
    messagesState: MutableState<List<AiActionResultDto>>,
    noteState: MutableState<NoteDto?>,
    chatApi: NoteRepository,
    statusState: MutableState<String>,
): suspend CoroutineScope.() -> Unit = {
    loadingState.value = true
    draftState.value = ""
    val createdAt = currentIsoTimestamp()
    val pendingReply = AiActionResultDto(
        id = "ai_result_chat_${System.currentTimeMillis()}",
        noteId = noteId,
        actionId = "talk_ai",
        actionTitle = pickLocalizedText(context, "与 AI 聊聊", "Chat with AI"),
        outputType = "plain_text",
        status = "running",
        resultMarkdown = "${pickLocalizedText(context, "正在回答：", "Answering: ")}$prompt",
        createdAt = createdAt,
        updatedAt = createdAt,
    )
    OfflineStore.saveAiResult(pendingReply)
    messagesState.value = OfflineStore.getAiResults2(noteId)
    val message = buildString {
        // The request message is the prompt, a blank line, a fixed instruction to answer using the
        // current recording note's context, and then the share text of the loaded note.
        appendLine(prompt)
        appendLine()
        appendLine("请结合当前录音笔记上下文回答。")
        appendLine(buildShareText(noteState.value))
    }
    val noteText = noteContextText(noteState)
    val paragraphs = noteText.splitParagraphs()
    var topic = paragraphs.firstOrNull() ?: ""
    if (topic.isBlank()) {
        // The topic falls back to the note title when there is no first paragraph or it is blank;
        // with no note loaded the topic stays empty and its line is skipped.
        topic = noteState.value?.title ?: ""
    }
    // Local reply used when the AI returns nothing or the request fails.
    val fallbackReply = buildString {
        appendLine(
            pickLocalizedText(
                context,
                "我先根据当前录音给你一个本地回复。",
                "I will give you a local reply based on the current recording.",
            )
        )
        if (!topic.isBlank()) {
            appendLine()
            appendLine(pickLocalizedText(context, "当前主题：", "Current topic: ") + topic)
        }
        if (prompt.contains("待办", ignoreCase = true) || prompt.contains("todo", ignoreCase = true)) {
            appendLine()
            appendLine(pickLocalizedText(context, "可先从这些方向拆分：", "You can start from these directions:"))
            // Bullet titles are preferred; if the note has none, its first paragraphs are used
            // instead, and in either case at most four lines are listed.
            val bulletItems = noteText.parseBulletItems().map { it.title }
            (if (bulletItems.isEmpty()) paragraphs.take(4) else bulletItems).take(4).forEach {
                appendLine("- $it")
            }
        } else if (prompt.contains("总结", ignoreCase = true) || prompt.contains("summary", ignoreCase = true)) {
            appendLine()
            appendLine(pickLocalizedText(context, "总结建议：", "Summary suggestion:"))
            paragraphs.take(4).forEach {
                appendLine("- $it")
            }
        } else {
            appendLine()
            appendLine(
                pickLocalizedText(
                    context,
                    "你也可以继续点“待办事项”“会议纪要”“更多模板”把这条录音整理成不同结果。",
                    "You can also tap Todos, Meeting notes, or More templates to turn this recording into other outputs.",
                )
            )
        }
    }.trim()
    runCatching {
        // Any exception thrown by the request goes to onFailure, while a null data body reaches
        // onSuccess with a null result.
        chatApi.api.chat(ChatRequest(noteId, message, null)).data
    }.onSuccess { result ->
        val replyText = (result?.reply ?: "").ifBlank { fallbackReply }
        OfflineStore.saveAiResult(
            pendingReply.copy(
                status = "success",
                resultMarkdown = replyText,
                errorMessage = null,
                updatedAt = currentIsoTimestamp(),
            )
        )
        // Checks the raw reply rather than replyText, so the status reads as local whenever the
        // fallback was substituted.
        statusState.value = if (result?.reply.isNullOrBlank()) {
            pickLocalizedText(context, "已使用本地回复", "Replied locally")
        } else {
            pickLocalizedText(context, "AI 已回复", "AI replied")
        }
    }.onFailure {
        // A failed request is still stored as a finished reply holding the fallback text; the
        // exception message appears only in the status line.
        val failureStatus = pickLocalizedText(context, "已使用本地回复：", "Replied locally: ") + (it.message ?: pickLocalizedText(context, "未知错误", "Unknown error"))
        OfflineStore.saveAiResult(
            pendingReply.copy(
                status = "success",
                resultMarkdown = fallbackReply,
                errorMessage = null,
                updatedAt = currentIsoTimestamp(),
            )
        )
        statusState.value = failureStatus
    }
    messagesState.value = OfflineStore.getAiResults2(noteId)
    loadingState.value = false
}

/** The note a chat reply is for: the loaded note's id, else the id the screen was opened with. */
internal fun resolveNoteId(noteState: MutableState<NoteDto?>, noteIdState: MutableState<String>): String =
    noteState.value?.id ?: noteIdState.value
