/*
 * Builds the list of smart-card actions shown to the user. Eight built-in cards always come first
 * in their fixed order. Custom cards are read as a JSON list from the "custom_cards" key in the
 * "smart_cards" preferences and appended after them. Each call to loadCards reads the preferences
 * again and returns a new mutable list.
 */
package app.storage

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object SmartCardCatalog {
    /**
     * Unknown keys in the stored JSON are skipped rather than failing the whole decode.
     */
    val json = Json { ignoreUnknownKeys = true }
    val listSerializer = ListSerializer(SmartCardAction.serializer())

    val defaultCards = listOf(
        SmartCardAction("sys_summary", "总结当前内容", "🪄", "把当前笔记整理成清晰摘要", "请基于当前笔记内容生成一份结构清晰的摘要，包含主题、关键结论、待办事项和可行动建议。输出 Markdown。", "markdown"),
        SmartCardAction("sys_todos", "整理成待办", "☑", "把内容抽成可执行任务", "请从当前笔记中提取可执行待办事项，按优先级和顺序输出。每条待办尽量包含标题、说明、截止时间和优先级。", "todo"),
        SmartCardAction("sys_email", "整理成邮件", "✉", "把内容整理成可直接发送的邮件", "请把当前笔记整理成一封可直接发送的邮件，包含主题和正文，语气自然、清晰、专业。", "email"),
        SmartCardAction("sys_meeting", "会议纪要", "▣", "生成会议纪要", "请把当前笔记整理成会议纪要，包含会议主题、讨论要点、决议和行动项，使用 Markdown 输出。", "markdown"),
        SmartCardAction("sys_lesson", "教案/课程计划", "📘", "生成学习或教学计划", "请把当前笔记整理成教案或课程计划，包含教学目标、核心内容、步骤安排、练习建议和复盘要点，使用 Markdown 输出。", "markdown"),
        SmartCardAction("sys_mind_map", "思维导图", "🗺", "生成可导入脑图工具的层级大纲", "请把当前笔记整理成 Markdown 层级大纲，适合导入思维导图工具。层级包含主题、分支、关键点、关联关系和行动项。", "markdown"),
        SmartCardAction("sys_flashcards", "知识点闪卡", "🃏", "生成问答式知识卡片", "请把当前笔记生成 5-10 张知识点闪卡。每张格式为：标题、问题、答案、相关原文依据、标签。", "markdown"),
        SmartCardAction("sys_polish", "优化排版", "✎", "重排内容并优化可读性", "请优化当前笔记的排版与表达，保留原意，重组段落、标题和列表，使其更清晰易读。输出 Markdown。", "markdown")
    )

    fun loadCards(context: Context): ArrayList<SmartCardAction> {
        val prefs = context.getSharedPreferences("smart_cards", Context.MODE_PRIVATE)
        val raw = prefs.getString("custom_cards", null).orEmpty()
        // A missing, blank or undecodable value gives no custom cards, so the result is then just
        // the eight built-ins.
        val customCards = if (raw.isBlank()) {
            emptyList()
        } else {
            runCatching { json.decodeFromString(listSerializer, raw) }
                .getOrElse { emptyList() }
        }.sortedBy { it.sortIndex }
        return ArrayList(defaultCards + customCards)
    }
}
