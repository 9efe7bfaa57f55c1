package app.util2

/**
 * 把搜索命中的笔记结果整理成 RAG 提示词。
 *
 * @param context 检索命中的笔记结果文本；为空白时只返回问题
 * @param question 用户的问题（去掉首尾空白后拼在搜索结果之后）
 * @return 完整提示词
 */
internal fun buildPrompt(context: String, question: String): String {
    // Only the question is trimmed; the context is inserted as given.
    val trimmedQuestion: String = question.trim()
    if (context.isBlank()) return trimmedQuestion
    return "基于以下我的笔记搜索结果回答问题。\n\n【搜索结果】\n$context\n\n【我的问题】\n$trimmedQuestion"
}
