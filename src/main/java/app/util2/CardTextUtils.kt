/*
 * Builds the plain-text pieces of note cards and reduces AI results to one card per type. Each
 * text helper passes its input through normalizeWhitespace, which caps every piece at 120
 * characters. Local card ids built here carry the prefix that the order extension ranks after
 * server cards. groupByCardType relies on that ranking when it chooses between a server card and a
 * local draft.
 */
package app.util2

import com.altalio.app.data.model.AiActionResultDto
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern

object CardTextUtils {
    fun addFollowUpPrefix(text: String): String {
        // Normalizing first lets the prefix check ignore leading whitespace. The prefix is added
        // after the 120-character cut, so the result can run a few characters longer.
        val normalized = normalizeWhitespace(text)
        return if (normalized.startsWith("\u8ddf\u8fdb") || normalized.startsWith("\u786e\u8ba4") || normalized.startsWith("\u6574\u7406")) {
            normalized
        } else {
            "\u8ddf\u8fdb\uff1a$normalized"
        }
    }

    fun appendUnavailableNotice(builder: StringBuilder) {
        builder.append('\n')
        builder.append("> \u540e\u7aef\u6682\u4e0d\u53ef\u7528\uff0c\u4ee5\u4e0b\u662f\u57fa\u4e8e\u672c\u673a\u7b14\u8bb0\u5185\u5bb9\u751f\u6210\u7684\u672c\u5730\u8349\u7a3f\uff0c\u53ef\u8054\u7f51\u540e\u91cd\u65b0\u751f\u6210\u3002")
        builder.append('\n')
        builder.append('\n')
    }

    fun formatBullets(lines: List<String>): ArrayList<String> {
        // An empty input becomes one fixed placeholder line, so the result is never empty. Each
        // line is normalized and given a "- " marker.
        val source = lines.ifEmpty { listOf("\u5f53\u524d\u5185\u5bb9\u8f83\u5c11\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u70bc\u66f4\u591a\u8981\u70b9\u3002") }
        val result = ArrayList<String>(source.size)
        for (line in source) {
            result.add("- ${normalizeWhitespace(line)}")
        }
        return result
    }

    fun filterActionItems(keyPoints: List<String>): ArrayList<String> {
        val keywords = listOf(
            "\u9700\u8981", "\u51c6\u5907", "\u8ddf\u8fdb", "\u786e\u8ba4",
            "\u6574\u7406", "\u8865\u5145", "\u6d4b\u8bd5", "\u6c9f\u901a",
            "\u5b89\u6392", "review", "todo"
        )
        val matching = ArrayList<String>()
        for (point in keyPoints) {
            for (keyword in keywords) {
                // The match ignores case, which only matters for the Latin keywords. The break
                // stops a point from being added twice when it matches several keywords.
                if (point.contains(keyword, true)) {
                    matching.add(point)
                    break
                }
            }
        }
        // If no point matches, every point is kept. Lines starting with "#" are then dropped,
        // checked without trimming, so the result can be empty.
        val preferred = if (matching.isNotEmpty()) matching else keyPoints
        val filtered = ArrayList<String>()
        for (item in preferred) {
            if (!item.startsWith("#")) {
                filtered.add(item)
            }
        }
        return filtered
    }

    fun groupByCardType(results: List<AiActionResultDto>): List<AiActionResultDto> {
        val grouped = LinkedHashMap<String?, ArrayList<AiActionResultDto>>()
        for (result in results) {
            // A result without a cardType is grouped under its own id instead.
            val key = result.cardType ?: result.id
            grouped.getOrPut(key) { ArrayList() }.add(result)
        }
        val selected = grouped.entries.map { (_, items) ->
            val cmp = compareBy<AiActionResultDto> { it.order }
                .thenBy { it.id ?: "" }
            // Each group keeps the item with the lowest order, then the lowest id. For one type
            // holding "local_card_n1_summary" and a server id, the server card wins. Groups are
            // never empty, so minWith cannot fail.
            items.minWith(cmp)
        }
        // The final sort, not the map's insertion order, decides the order of the output.
        return selected.sortedWith(compareBy<AiActionResultDto> { it.order }.thenBy { it.id ?: "" })
    }

    fun buildLocalCardId(noteId: String, cardType: String): String {
        // Every character outside ASCII letters, digits, _ and - becomes _, so "a/b c" gives
        // "a_b_c". Distinct note ids can therefore collide, and cardType is appended unchanged.
        val sanitizedNoteId = Pattern.compile("[^A-Za-z0-9_-]")
            .matcher(noteId)
            .replaceAll("_")
        return "local_card_${sanitizedNoteId}_$cardType"
    }

    fun normalizeWhitespace(text: String): String {
        // Any run of whitespace, newlines included, becomes one space before the trim and the
        // 120-character cut.
        val collapsed = Pattern.compile("\\s+").matcher(text).replaceAll(" ")
        return collapsed.trim().take(120)
    }
}

/** Rank of a card among those of its type: a server card (0) comes before a local draft (1). */
val AiActionResultDto.order: Int
    get() = if (id.startsWith("local_card_")) 1 else 0
