// Stub backend (StubBackend.kt) routes for the AI features: ask, assistant chat and daily review, note chat,
// smart cards and their versions, summaries, rewrites, translation, auto-tags, template generation and
// semantic search. Stands in for the backend's language model, which no served package provides: every
// answer is put together from the user's own notes and request by plain text work (sentences, shared words,
// word counts); nothing is generated or translated. Each call costs one credit and answers 402 without one.
package stubs.server

import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.math.sqrt

/**
 * Dropped by terms(); two-letter words such as of or to need no entry since terms() drops them by
 * length.
 */
private val STOP = setOf("the", "and", "for", "are", "but", "not", "you", "all", "any", "can", "was", "one", "our", "out", "has", "have",
    "had", "this", "that", "with", "from", "they", "will", "what", "when", "which", "there", "their", "about", "would", "into", "than",
    "then", "them", "these", "some", "been", "were", "also", "just", "very", "its", "how", "who", "why")
/**
 * A sentence is a to-do when it has an English cue phrase (any case, whole words) or one of the
 * listed Chinese words anywhere.
 */
private val TODO_CUE = Regex("(?i)\\b(todo|need to|needs to|must|should|remember to|follow up|deadline|by (mon|tue|wed|thu|fri|sat|sun|tomorrow))\\b|需要|记得|待办|要做")

/**
 * Splits after . ! ? ; and their full-width forms (the mark stays with its sentence) and at line
 * breaks, then strips leading -, *, # and spaces; "# Plan\nBuy milk. Call home!" gives Plan, Buy
 * milk., Call home!.
 */
internal fun sentences(t: String) = t.split(Regex("(?<=[.!?。！？；;])\\s*|\\n+")).map { it.trim().trimStart('-', '*', '#', ' ') }.filter { it.isNotEmpty() }

/** Lower-case words; a run of Chinese characters gives its two-character pieces. */
internal fun words(t: String): List<String> = Regex("[\\p{L}\\p{N}]+").findAll(t.lowercase()).flatMap { m ->
    val w = m.value
    // A word with any Han character is cut into overlapping pairs: a four-character run gives
    // three pieces, one character stays whole.
    if (w.any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }) (if (w.length < 2) listOf(w) else w.windowed(2)).asSequence()
    else sequenceOf(w)
}.toList()

/** The words that carry meaning: three letters or more (any Chinese piece), stop words left out. */
private fun terms(t: String) = words(t).filter { (it.length >= 3 || it.any { c -> c.code > 0x2E80 }) && it !in STOP }

/**
 * Most frequent terms first, ties alphabetical, at most n.
 */
internal fun keywords(t: String, n: Int) = terms(t).groupingBy { it }.eachCount().entries
    .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key }).take(n).map { it.key }

/** Cosine likeness of the word counts of two texts. */
internal fun likeness(a: String, b: String): Double {
    val x = terms(a).groupingBy { it }.eachCount()
    val y = terms(b).groupingBy { it }.eachCount()
    // The dot product over shared terms is divided by the product of both count-vector lengths:
    // "apple apple pear" against "apple" gives 2 / (sqrt(5) * 1) = 0.894; no shared term, or an
    // empty text, gives 0 without dividing.
    val dot = x.entries.sumOf { (k, v) -> v * (y[k] ?: 0) }.toDouble()
    return if (dot == 0.0) 0.0 else dot / sqrt(x.values.sumOf { it * it }.toDouble() * y.values.sumOf { it * it })
}

/** The sentences of a text that share the most words with a question, best first. */
private fun bestSentences(text: String, question: String, n: Int) =
    sentences(text).map { it to likeness(it, question) }.filter { it.second > 0 }.sortedByDescending { it.second }.take(n).map { it.first }

/** Plain clean-up: spaces closed up, repeated words dropped, capital first letter, end stop; "short" keeps the first clause. */
internal fun rewrite(text: String, instruction: String): String {
    // Whitespace runs become one space, then a word repeated back to back collapses, ignoring
    // case: "the  the cat" gives "the cat".
    var out = text.trim().replace(Regex("\\s+"), " ").replace(Regex("(?i)\\b(\\w+)( \\1\\b)+"), "$1")
    // "short" keeps text up to the first comma or semicolon, half or full width.
    if ("short" in instruction.lowercase() || "简" in instruction) out = out.split(Regex("[,，;；]")).first().trim()
    // Capitalises the first character and adds a full stop unless the text already ends in
    // sentence punctuation; an empty result stays empty.
    return out.replaceFirstChar { it.uppercase() }.let { if (it.isNotEmpty() && it.last() !in ".!?。！？") "$it." else it }
}

/**
 * Falls back from a non-blank title to the first 40 characters of the first sentence, then to the
 * note id.
 */
private fun titleOf(n: Rec) = (n["title"] as String?)?.takeIf { it.isNotBlank() } ?: sentences(noteText(n)).firstOrNull()?.take(40) ?: n["id"] as String

/** Checks the user's credit (402 without it) and takes one for an AI call; answers the balance left. */
internal fun Call.charge(action: String, noteId: Any? = null, input: String = "", output: String = ""): Int {
    val u = user
    // The balance is checked before the decrement, so a balance of 1 allows one more call and the
    // next answers 402; callers build their answer first, then charge.
    if (u.credit <= 0) throw HttpError(402, "insufficient AI credits")
    u.credit -= 1
    st.ledger.add(u, rec("changeAmount" to -1, "balanceAfter" to u.credit, "reason" to "ai_$action", "refType" to "ai", "refId" to noteId))
    // Tokens are counted as words() pieces of input and output.
    st.usage.add(u, rec("noteId" to noteId, "actionType" to action, "modelName" to "stand-in", "inputTokens" to words(input).size,
        "outputTokens" to words(output).size, "costAmount" to 1.0))
    return u.credit
}

/**
 * Trashed notes are left out of search, asks, daily review and associations.
 */
private fun Call.liveNotes() = st.notes.of(user).filter { it["isTrashed"] != true }

/**
 * Scores title plus text against the question, keeping only notes that share a term, best first.
 */
private fun Call.ranked(question: String) = liveNotes().map { it to likeness("${it["title"] ?: ""} ${noteText(it)}", question) }
    .filter { it.second > 0 }.sortedByDescending { it.second }

/** A reply from the notes that share words with the question: each one's title and its closest sentence. */
private fun Call.answerFromNotes(question: String): Pair<String, List<Pair<Rec, Double>>> {
    val hits = ranked(question).take(3)
    // With no hit, the reply names the question's top five keywords, or the question itself when
    // it has no terms.
    if (hits.isEmpty()) return "No note mentions ${keywords(question, 5).joinToString(", ").ifEmpty { question }}." to hits
    // Each line takes the note's best-matching sentence, else its first.
    return ("From ${hits.size} note(s):\n" + hits.joinToString("\n") { (n, _) ->
        "- ${titleOf(n)}: ${bestSentences(noteText(n), question, 1).firstOrNull() ?: sentences(noteText(n)).firstOrNull().orEmpty()}"
    }) to hits
}

/** Markdown for one kind of card or action, made from the note's sentences and words. */
internal fun Call.cardText(kind: String, n: Rec): String {
    val title = titleOf(n)
    val text = noteText(n)
    val ss = sentences(text)
    val kw = keywords(text, 5)
    val todos = ss.filter { TODO_CUE.containsMatchIn(it) }
    // association lists, per keyword, the other live notes whose words contain it; flashcards
    // answer with the first sentence holding the keyword; any unlisted kind gives an outline with
    // one heading per keyword.
    return when (kind) {
        "summary" -> "## $title\n\n" + ss.take(3).joinToString(" ")
        "todo", "todos" -> (todos.ifEmpty { ss.take(3) }).joinToString("\n") { "- [ ] $it" }
        "email" -> "Subject: $title\n\n" + ss.joinToString(" ")
        "social" -> (ss.firstOrNull() ?: title) + "\n\n" + kw.joinToString(" ") { "#${it.replace(" ", "")}" }
        "meeting" -> "## $title\n\n### Points\n" + ss.joinToString("\n") { "- $it" } + "\n\n### Action items\n" + todos.joinToString("\n") { "- $it" }
        "association" -> "## $title\n\n" + kw.joinToString("\n") { k ->
            "- $k: " + liveNotes().filter { it["id"] != n["id"] && k in words(noteText(it)) }.joinToString(", ") { titleOf(it) }.ifEmpty { "-" }
        }
        "flashcards", "flashcard" -> kw.joinToString("\n\n") { k -> "Q: $k?\nA: ${ss.firstOrNull { k in words(it) } ?: ""}" }
        else -> "# $title\n" + kw.joinToString("") { k -> "\n## $k\n" + ss.filter { k in words(it) }.joinToString("") { "- $it\n" } }
    }
}

/** Stores a new generation of a note's result for an action (its output type is the card type); the previous one becomes a version. */
private fun Call.saveResult(n: Rec, actionId: String, title: String, cardType: String?, markdown: String, json: String? = null): Rec {
    // One result row per note and action id, made on first use with generation 0.
    val r = st.aiResults.of(user).firstOrNull { it["noteId"] == n["id"] && it["actionId"] == actionId }
        ?: st.aiResults.add(user, rec("noteId" to n["id"], "actionId" to actionId, "actionTitle" to title, "outputType" to (cardType ?: "markdown"),
            "status" to "success", "resultJson" to null, "resultMarkdown" to null, "errorMessage" to null, "cardType" to cardType, "generation" to 0, "versionCount" to 0))
    // Each call raises generation by one and adds a version row carrying the new output, so the
    // first call gives generation 1 and versionCount 1, the second 2 and 2.
    r.putAll(mapOf("resultMarkdown" to markdown, "resultJson" to json, "generation" to (r["generation"] as Int) + 1))
    st.versions.add(user, rec("resultId" to r["id"], "noteId" to n["id"], "actionId" to actionId, "actionTitle" to title, "generation" to r["generation"],
        "outputType" to r["outputType"], "status" to "success", "resultJson" to json, "resultMarkdown" to markdown, "errorMessage" to null))
    r["versionCount"] = st.versions.of(user).count { it["resultId"] == r["id"] }
    return st.aiResults.touch(r)
}

internal fun StubBackend.aiRoutes() {
    post("ai/ask") {
        val q = need("question", "q", "query", "message")
        val (reply, _) = answerFromNotes(q)
        // charge runs after the reply is built, so a call without credit still searches but
        // answers 402.
        rec("question" to q, "reply" to reply, "remainingCredits" to charge("ask", null, q, reply))
    }
    post("search/semantic") {
        val q = need("query", "q", "question")
        // limit, else topK, else 10 notes; answer is the best sentence of the top note.
        val hits = ranked(q).take(int("limit") ?: int("topK") ?: 10)
        rec("items" to hits.map { st.noteOut(it.first) }, "total" to hits.size,
            "answer" to hits.firstOrNull()?.let { bestSentences(noteText(it.first), q, 1).firstOrNull() })
    }
    // Nothing is indexed; the live note count is reported as both numbers.
    post("search/reindex") { liveNotes().size.let { rec("indexed" to it, "total" to it) } }

    // ── assistant over all notes ──
    post("assistant/chat") {
        val msg = need("message", "question", "content")
        // A blank or absent conversationId starts a new conversation titled with the message's
        // first 40 characters.
        val conv = s("conversationId")?.takeIf { it.isNotBlank() }?.let { st.conversations.get(user, it) }
            ?: st.conversations.add(user, rec("title" to msg.take(40), "preview" to "", "_noteId" to null))
        val (reply, hits) = answerFromNotes(msg)
        val left = charge("assistant_chat", null, msg, reply)
        // The question and the reply are stored in that order after charging; the preview keeps
        // the reply's first 80 characters.
        st.messages.add(user, rec("role" to "user", "content" to msg, "_conv" to conv["id"]))
        val answer = st.messages.add(user, rec("role" to "assistant", "content" to reply, "_conv" to conv["id"]))
        conv["preview"] = reply.take(80)
        st.conversations.touch(conv)
        rec("conversationId" to conv["id"], "messageId" to answer["id"], "reply" to reply,
            "sources" to hits.map { (n, score) -> rec("noteId" to n["id"], "title" to titleOf(n), "score" to score) }, "remainingCredits" to left)
    }
    get("assistant/chat/history") {
        val conv = q("conversation_id")?.let { st.conversations.get(user, it) }
            ?: st.conversations.of(user).filter { it["_noteId"] == null }.maxByOrNull { it["_seq"] as Long }
        rec("conversationId" to conv?.get("id"), "messages" to st.messages.of(user).filter { conv != null && it["_conv"] == conv["id"] })
    }
    get("assistant/conversations") { list(st.conversations.of(user).filter { it["_noteId"] == null }.sortedByDescending { it["_seq"] as Long }) }
    post("assistant/daily") {
        val date = s("date")?.takeIf { it.isNotBlank() } ?: LocalDate.now(ZoneOffset.UTC).toString() // the day of the UTC timestamps it is compared with
        // A note counts if created or updated on that date; the match is a prefix, so a
        // year-and-month value matches every day of that month.
        val day = liveNotes().filter { (it["createdAt"] as String).startsWith(date) || (it["updatedAt"] as String).startsWith(date) }
        // To-do sentences of all that day's notes, duplicates removed.
        val todos = day.flatMap { n -> sentences(noteText(n)).filter { TODO_CUE.containsMatchIn(it) } }.distinct()
        val md = "# $date\n\n" + day.joinToString("\n") { "- **${titleOf(it)}**: ${sentences(noteText(it)).firstOrNull().orEmpty()}" }
        // Charged even when no note matches; empty reports that case.
        rec("date" to date, "noteCount" to day.size, "markdown" to md, "highlights" to day.map { titleOf(it) },
            "suggestedTodos" to todos.map { rec("title" to it, "dueDate" to null) }, "remainingCredits" to charge("daily_review", null, "", md), "empty" to day.isEmpty())
    }

    // ── chat about one note ──
    post("ai/chat") {
        val n = st.notes.get(user, need("noteId"))
        val msg = need("message")
        val conv = s("conversationId")?.takeIf { it.isNotBlank() }?.let { st.conversations.get(user, it) }
            ?: st.conversations.add(user, rec("title" to titleOf(n), "preview" to "", "_noteId" to n["id"]))
        val found = bestSentences(noteText(n), msg, 3)
        // Up to three best-matching sentences make the reply; none sharing a term gives a line
        // naming the question's keywords.
        val reply = if (found.isEmpty()) "The note does not mention ${keywords(msg, 5).joinToString(", ").ifEmpty { msg }}." else found.joinToString(" ")
        // Charged before any message is stored, so a 402 leaves the conversation's messages
        // unchanged.
        val left = charge("chat", n["id"], msg, reply)
        // Messages form a chain: the question's parent is the conversation's last message (null
        // when new) and the reply's parent is the question.
        val parent = st.messages.of(user).lastOrNull { it["_conv"] == conv["id"] }?.get("id")
        val asked = st.messages.add(user, rec("parentId" to parent, "role" to "user", "content" to msg, "reasoning" to null, "_conv" to conv["id"]))
        val answer = st.messages.add(user, rec("parentId" to asked["id"], "role" to "assistant", "content" to reply,
            "reasoning" to "${found.size} sentence(s) of the note share words with the question", "_conv" to conv["id"]))
        st.conversations.touch(conv.apply { put("preview", reply.take(80)) })
        rec("conversationId" to conv["id"], "messageId" to answer["id"], "parentId" to asked["id"], "reply" to reply,
            "reasoning" to answer["reasoning"], "remainingCredits" to left)
    }
    get("ai/chat/history") {
        val conv = q("conversation_id")?.let { st.conversations.get(user, it) }
            ?: q("note_id")?.let { id -> st.conversations.of(user).filter { it["_noteId"] == id }.maxByOrNull { it["_seq"] as Long } }
        rec("conversationId" to conv?.get("id"), "messages" to st.messages.of(user).filter { conv != null && it["_conv"] == conv["id"] })
    }

    // ── smart cards and AI results of a note ──
    post("ai/cards") {
        // Text sent inline (no note): the action rewrites the selected part of it and answers the whole text
        if (!has("noteId") && has("content")) {
            val text = s("content").orEmpty()
            val a = (int("selectionStart") ?: 0).coerceIn(0, text.length)
            // selectionEnd is inclusive, hence plus one; both ends are clamped. For "hello world"
            // with 0 and 4, "hello" is rewritten, giving "Hello. world"; an empty selection
            // rewrites the whole text.
            val b = (int("selectionEnd")?.plus(1) ?: text.length).coerceIn(a, text.length)
            val actionId = s("actionId") ?: "rewrite"
            val out = if (a < b) text.replaceRange(a, b, rewrite(text.substring(a, b), actionId)) else rewrite(text, actionId)
            charge(actionId, null, text, out)
            // This result is not saved in aiResults, unlike note cards.
            return@post rec("id" to "air-${st.tick()}", "noteId" to "", "actionId" to actionId, "actionTitle" to actionId, "outputType" to "markdown",
                "status" to "success", "resultMarkdown" to out, "createdAt" to now())
        }
        val n = st.notes.get(user, need("noteId"))
        val kind = s("cardType", "type", "outputType") ?: "summary"
        // actionId defaults to the kind, so asking for the same kind again on a note adds a
        // generation to one result instead of a new result.
        val actionId = s("actionId") ?: kind
        val md = cardText(kind, n)
        charge("card_$kind", n["id"], noteText(n), md)
        saveResult(n, actionId, s("actionTitle", "title") ?: kind.replaceFirstChar { it.uppercase() }, s("cardType") ?: kind, md)
    }
    get("ai/cards") { list(st.aiResults.of(user).filter { it["cardType"] != null && (q("note_id") == null || it["noteId"] == q("note_id")) }) }
    get("notes/{id}/ai-results") { list(st.aiResults.of(user).filter { it["noteId"] == st.notes.get(user, p("id"))["id"] }) }
    // The result must belong to the note in the path; a mismatch is 404 even though the result
    // exists.
    fun Call.result(): Rec = st.aiResults.get(user, p("resultId")).also { if (it["noteId"] != p("noteId")) throw HttpError(404, "result not on this note") }
    get("notes/{noteId}/ai-results/{resultId}/versions") {
        val r = result()
        // Newest generation first.
        val items = st.versions.of(user).filter { it["resultId"] == r["id"] }.sortedByDescending { it["generation"] as Int }
        rec("items" to items, "total" to items.size, "current" to r)
    }
    post("notes/{noteId}/ai-results/{resultId}/versions/{versionId}/restore") {
        val r = result()
        val v = st.versions.get(user, p("versionId")).also { if (it["resultId"] != r["id"]) throw HttpError(404, "version not of this result") }
        // Copies the version's output and generation onto the result without adding a version; the
        // next saveResult counts up from the restored generation.
        r.putAll(mapOf("resultMarkdown" to v["resultMarkdown"], "resultJson" to v["resultJson"], "generation" to v["generation"]))
        st.aiResults.touch(r)
    }
    delete("notes/{noteId}/ai-results/{resultId}") {
        val r = result()
        st.aiResults.rows.remove(r["id"])
        // Removes every version of the deleted result too.
        st.versions.rows.values.removeAll { it["resultId"] == r["id"] }
        true
    }

    // ── note text work ──
    post("notes/{id}/summary") {
        val n = st.notes.get(user, p("id"))
        val expected = int("expectedVersion")
        // A stale expectedVersion stops the request before any charge, passing the current note
        // with the error.
        if (expected != null && expected != n["version"]) throw HttpError(409, "version conflict", st.noteOut(n), httpStatus = 200)
        // Only the user's own or system templates; the template just supplies summaryPromptId,
        // while the summary is the note's first three sentences.
        val tpl = st.templates.rows[need("templateId")]?.takeIf { it["_uid"] == user.id || it["_uid"] == "system" }
            ?: throw HttpError(404, "template not found")
        val summary = sentences(noteText(n)).take(3).joinToString(" ")
        charge("summary", n["id"], noteText(n), summary)
        n["summary"] = summary
        n["summaryPromptId"] = tpl["id"]
        st.noteOut(st.bump(n))
    }
    post("ai/sentence") {
        val n = st.notes.get(user, need("noteId"))
        val sentence = need("sentence")
        val out = rewrite(sentence, s("instruction").orEmpty())
        charge("sentence_rewrite", n["id"], sentence, out)
        rec("original" to sentence, "rewritten" to out)
    }
    // No translation engine: each segment (or sentence, for a note without segments) keeps its text, marked with the language
    post("notes/{id}/translate") {
        val n = st.notes.get(user, p("id"))
        val lang = s("targetLanguage", "language", "target") ?: "en"
        val stored = (n["segments"] as List<*>).filterIsInstance<Map<String, Any?>>()
        // Stored segments are copied and saved back with translatedText; without segments,
        // sentences become segments with zero times that are returned but not stored. Each
        // translatedText is the text prefixed with [lang].
        val segs = stored.ifEmpty { sentences(noteText(n)).map { rec("start" to 0.0, "end" to 0.0, "text" to it) } }
            .map { LinkedHashMap(it).apply { put("translatedText", "[$lang] ${it["text"]}"); put("translateLanguage", lang) } }
        charge("translate", n["id"], noteText(n))
        if (stored.isNotEmpty()) { n["segments"] = segs; st.bump(n) }
        rec("translated" to segs.size, "targetLanguage" to lang, "segments" to segs)
    }
    post("tags/auto") {
        val n = st.notes.get(user, need("noteId"))
        val before = (n["tags"] as List<*>).map { it.toString() }
        val found = keywords("${n["title"] ?: ""} ${noteText(n)}", 3)
        val left = charge("auto_tag", n["id"], noteText(n), found.joinToString(" "))
        // Found keywords follow the existing tags, duplicates removed.
        val names = (before + found).distinct()
        // A tag row is made for each name the user lacks, so first() below finds one for every
        // name; added holds only names not tagged before.
        for (name in names) if (st.tags.of(user).none { it["name"] == name }) st.tags.add(user, rec("name" to name, "color" to null))
        n["tags"] = names.toMutableList()
        st.bump(n)
        val tagsOf = { ns: List<String> -> ns.map { name -> st.tags.of(user).first { it["name"] == name } } }
        rec("items" to tagsOf(names), "added" to tagsOf(names - before.toSet()), "total" to names.size, "remaining" to left)
    }

    // ── templates applied to a note ──
    fun Call.generate(): Pair<Rec, Rec> {
        val tpl = st.templates.rows[p("id")]?.takeIf { it["_uid"] == user.id || it["_uid"] == "system" } ?: throw HttpError(404, "template not found")
        val n = st.notes.get(user, need("noteId"))
        // meeting when the template name contains "meeting" in any case, else an outline; the
        // action id template:<id> keeps one result per template and note.
        val kind = if ((tpl["name"] as String).contains("meeting", true)) "meeting" else "outline"
        val md = "# ${tpl["name"]}\n\n" + cardText(kind, n)
        val left = charge("template", n["id"], "${tpl["prompt"] ?: ""} ${noteText(n)}", md)
        val result = saveResult(n, "template:${tpl["id"]}", tpl["name"] as String, null, md)
        // saveAsNote also makes a note holding the output, recording the source note as parentId.
        val saved = if (bool("saveAsNote") == true) st.newNote(user, "${tpl["name"]} · ${titleOf(n)}", md, md, mapOf("parentId" to n["id"], "source" to "template")) else null
        return result to rec("content" to md, "noteId" to saved?.get("id"), "remainingCredits" to left, "aiResult" to result)
    }
    post("templates/{id}/generate") { generate().second }
    post("templates/{id}/generate-async") {
        val (result, _) = generate()
        val n = st.notes.get(user, result["noteId"] as String)
        // The generation has already run synchronously, so the event is recorded as completed at
        // 100 and the job is answered as done.
        val e = event(n, "completed", 100, "template generated", "template_generate", toJson(rec("resultId" to result["id"])).toString())
        rec("jobId" to e["jobId"], "taskId" to e["id"], "actionId" to result["actionId"], "noteId" to n["id"], "status" to "completed")
    }
}
