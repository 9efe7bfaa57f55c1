/*
 * Turns free text into a search keyword set. It lowercases the text, takes runs of letters,
 * digits, underscores and hyphens, and drops all-digit tokens. It then adds every term of the
 * first category that each token matches. CJK_SCRIPTS is also read by emitKeywords.
 */
package app.storage

object KeywordExtractor {
  val WORD_PATTERN = Regex("[\\p{L}\\p{N}_-]+")
  val CJK_SCRIPTS =
    setOf(
      Character.UnicodeScript.HAN,
      Character.UnicodeScript.HIRAGANA,
      Character.UnicodeScript.KATAKANA,
      Character.UnicodeScript.HANGUL,
    )

  val CATEGORY_TERMS: List<Set<String>> =
    listOf(
      setOf("英语", "英文", "单词", "口语", "阅读", "english", "vocabulary", "speaking", "reading"),
      setOf("数学", "算术", "代数", "几何", "函数", "三角", "三角函数", "正弦", "余弦", "math", "algebra", "geometry"),
      setOf("课堂", "课程", "讲义", "复习", "闪卡", "学生", "classroom", "lesson", "flashcard", "review"),
      setOf("亲子", "孩子", "儿童", "家长", "parent", "child", "family"),
      setOf("待办", "任务", "行动项", "跟进", "截止", "todo", "task", "action", "followup", "deadline"),
      setOf("会议", "纪要", "决策", "speaker", "meeting", "decision", "summary"),
      setOf("图片", "照片", "截图", "视觉", "ocr", "image", "photo", "vision"),
      setOf("文档", "文件", "pdf", "document", "file"),
    )

  fun normalize(text: String): String {
    val lowered = text.lowercase()
    return lowered.replace(Regex("\\s+"), "")
  }

  fun extractKeywords(text: String): Set<String> {
    val normalized = text.lowercase()
    val tokens =
      WORD_PATTERN.findAll(normalized)
        .map { it.value.trim() }
        .filter { token ->
          if (token.isBlank()) {
            return@filter false
          }
          // Tokens made only of digits, such as "2024", are dropped; mixed tokens such as "a1"
          // stay.
          if (token.all { it.isDigit() }) {
            return@filter false
          }
          true
        }
        .toSet()

    if (tokens.isEmpty()) return emptySet()

    val expanded = ArrayList<String>()
    expanded.addAll(tokens)
    for (token in tokens) {
      // Only the first matching category is used for each token. For example, "algebraic" contains
      // "algebra", and "meet" (4 chars) lies inside "meeting".
      val category =
        CATEGORY_TERMS.firstOrNull { terms ->
          terms.any { term -> token == term || token.contains(term) || (token.length > 2 && term.contains(token)) }
        } ?: continue
      expanded.addAll(category)
    }
    // The set removes duplicates between the tokens and the added category terms.
    return expanded.toSet()
  }
}
