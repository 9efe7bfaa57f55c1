package app.util2

import app.notes.ui2.MindMapLine
import app.storage.SmartCardItem
import com.altalio.app.data.model.AiActionResultDto

// 提取最多 12 条待办候选行
fun String.splitParagraphs(): List<String> = replace("\r\n", "\n").lineSequence()
    .map { it.trim() }
    .map { it.removePrefix("-").removePrefix("*").trim() }
    .map { it.removePrefix("[ ]").removePrefix("[x]").trim() }
    .filter { it.isNotBlank() }
    .filterNot { it.startsWith("#") }
    .take(12)
    .toList()

/**
 * Blank lines are dropped before the bullet mark is stripped, so a line of just '-' comes out as
 * an empty string.
 */
fun String.toLines(): List<String> = replace("\r\n", "\n").lines()
    .map { it.trim() }
    .filter { it.isNotBlank() }
    .map { it.removePrefix("-").removePrefix("*").trim() }

// 无法解析出卡片时，每两行拼成一张卡
fun String.toFallbackCards(): List<SmartCardItem> {
    // Pairs consecutive lines: lines a, b, c give cards (a, b) and (c), and a lone last line
    // becomes both answer and explanation.
    return toLines().windowed(size = 2, step = 2, partialWindows = true).mapIndexed { idx, it ->
        val question = "Card ${idx + 1}"
        val answer = it.firstOrNull() ?: ""
        val explain = it.drop(1).joinToString("\n").ifBlank { it.firstOrNull() ?: "" }
        SmartCardItem(question, answer, explain, emptyList())
    }.filter { it.answer.isNotBlank() }
}

fun String.parseBulletItems(): List<MindMapLine> {
    val lines = replace("\r\n", "\n").lines()
        .mapNotNull { raw ->
            // 缩进：制表符按 4，空格按 1
            val indent = raw.takeWhile { it == ' ' || it == '\t' }
                .fold(0) { acc, ch -> acc + if (ch == '\t') 4 else 1 }
            val title = raw.trim()
                .removePrefix("-")
                .removePrefix("*")
                .replace(Regex("^#+\\s*"), "")
                .trim()
            // Two spaces make one level: '    - Child' has indent 4 and so level 2, while two tabs
            // give 8, which is clamped to 4.
            if (title.isBlank()) null else MindMapLine(level = (indent / 2).coerceIn(0, 4), title = title)
        }
    // With one or no parsed lines, the toLines fallback puts the first line at level 0 and all
    // others at level 1.
    if (lines.size > 1) return lines

    return toLines().mapIndexed { idx, title ->
        MindMapLine(level = if (idx == 0) 0 else 1, title = title.trim('#', ' '))
    }
}

/**
 * A null versionCount counts as 0, so the result is false.
 */
fun hasVersions(result: AiActionResultDto): Boolean =
    !result.id.startsWith("local") &&
        !result.id.startsWith("ai_result_slot_") &&
        !result.id.startsWith("ai_result_chat_") &&
        (result.versionCount ?: 0) > 0
