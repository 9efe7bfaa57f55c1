// Stub backend (StubBackend.kt) routes for notes and what hangs on them: paging, scopes, trash, sync deltas,
// memos, topics, tags, templates, todos, likes, contacts, shares, export, web links and the Notion export.
// Stands in for the backend's note service; Notion itself is not called (the export answers a page id only).
package stubs.server

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.time.LocalDate
import java.util.UUID

/** Copies the listed body fields that the request carries: "name" text, "name:i" int, "name:b" boolean, "name:d" double. */
internal fun Call.fill(r: Rec, spec: String): Rec {
    for (f in spec.split(' ')) {
        val k = f.substringBefore(':')
        if (!has(k)) continue
        r[k] = when (f.substringAfter(':', "s")) { "i" -> int(k); "b" -> bool(k); "d" -> dbl(k); else -> s(k) }
    }
    return r
}

internal fun list(items: List<Any?>) = rec("items" to items, "total" to items.size)

internal fun Store.newNote(u: User, title: String?, raw: String?, clean: String? = raw, extra: Map<String, Any?> = emptyMap()): Rec =
    notes.add(u, rec("title" to title, "rawText" to raw, "cleanText" to clean, "summary" to null, "noteType" to "general",
        "status" to "draft", "isPinned" to false, "isArchived" to false, "isTrashed" to false, "topicId" to null,
        "parentId" to null, "source" to null, "tags" to mutableListOf<String>(), "segments" to emptyList<Any>(),
        "markers" to emptyList<Any>(), "links" to emptyList<Any>(), "events" to emptyList<Any>(), "version" to 1).apply { putAll(extra) })

/** NoteDto: the stored note with its attachments, documents, todos and AI results. */
internal fun Store.noteOut(n: Rec): Rec {
    fun of(t: Table) = t.rows.values.filter { it["_uid"] == n["_uid"] && it["noteId"] == n["id"] }
    return LinkedHashMap(n).apply {
        put("attachments", of(attachments).sortedBy { it["sortOrder"] as Int })
        put("documents", of(documents))
        put("todos", of(todos))
        put("aiResults", of(aiResults))
    }
}

internal fun Store.bump(n: Rec): Rec {
    n["version"] = (n["version"] as Int) + 1
    return notes.touch(n)
}

/** The note's text as the AI stand-ins and exports read it. */
internal fun noteText(n: Rec): String =
    (n["cleanText"] as String?)?.takeIf { it.isNotBlank() } ?: (n["rawText"] as String?).orEmpty()

private fun inScope(n: Rec, scope: String): Boolean {
    val trashed = n["isTrashed"] == true
    val archived = n["isArchived"] == true
    return when (scope) {
        "trashed", "trash" -> trashed
        "archived" -> !trashed && archived
        "all" -> !trashed
        "everything" -> true
        "pinned" -> !trashed && n["isPinned"] == true
        else -> !trashed && !archived
    }
}

private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** The public page of a share link or a published note (/s/{token}). */
internal fun sharePage(st: Store, token: String): Raw {
    val share = st.shares.rows.values.firstOrNull { it["shareToken"] == token && it["isActive"] == true }
        ?: throw HttpError(404, "share link not found")
    val note = st.notes.rows[share["noteId"]]?.takeIf { it["isTrashed"] != true } ?: throw HttpError(404, "note not found")
    share["visitCount"] = (share["visitCount"] as Int) + 1
    val title = esc(note["title"] as String? ?: "")
    val html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>" +
        noteText(note).split('\n').joinToString("") { "<p>${esc(it)}</p>" } + "</body></html>"
    return Raw(html.encodeToByteArray(), "text/html; charset=utf-8")
}

private fun Store.template(u: User, id: String?): Rec =
    templates.rows[id]?.takeIf { it["_uid"] == u.id || it["_uid"] == "system" } ?: throw HttpError(404, "template $id not found")

internal fun StubBackend.noteRoutes() {
    // ── notes ──
    get("notes") {
        val scope = q("scope")?.trim()?.lowercase() ?: "active"
        val all = st.notes.of(user).filter { inScope(it, scope) }
            .sortedWith(compareByDescending<Rec> { it["isPinned"] == true }.thenByDescending { it["_seq"] as Long })
        val size = (q("page_size")?.toIntOrNull() ?: 20).coerceIn(1, 500)
        val page = (q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        rec("items" to all.drop((page - 1) * size).take(size).map(st::noteOut), "total" to all.size)
    }
    get("notes/{id}") { st.noteOut(st.notes.get(user, p("id"))) }
    get("notes/{id}/children") { list(st.notes.of(user).filter { it["parentId"] == p("id") && it["isTrashed"] != true }.map(st::noteOut)) }
    post("notes") {
        s("clientRequestId")?.let { cid -> st.notes.of(user).firstOrNull { it["clientRequestId"] == cid }?.let { return@post st.noteOut(it) } }
        s("topicId")?.takeIf { it.isNotBlank() }?.let { st.topics.get(user, it) }
        s("parentId")?.takeIf { it.isNotBlank() }?.let { st.notes.get(user, it) }
        val text = s("rawText", "content", "text", "body")
        val n = st.newNote(user, s("title"), text, s("cleanText") ?: text)
        fill(n, "noteType source topicId parentId summary status clientRequestId dataCategory")
        (raw("tags") as? List<*>)?.let { tagNames(n, it.map { t -> t.toString() }) }
        st.noteOut(n)
    }
    put("notes/{id}") {
        val n = st.notes.get(user, p("id"))
        val expected = int("version") ?: int("expectedVersion")
        if (expected != null && expected != n["version"]) throw HttpError(409, "version conflict", st.noteOut(n), httpStatus = 200)
        s("topicId")?.takeIf { it.isNotBlank() }?.let { st.topics.get(user, it) }
        fill(n, "title rawText cleanText summary noteType status source topicId parentId dataCategory")
        s("content", "body", "text")?.let { n["rawText"] = it; n["cleanText"] = it }
        for (k in listOf("topicId", "parentId")) if (n[k] == "") n[k] = null
        st.noteOut(st.bump(n))
    }
    put("notes/{id}/location") {
        val n = st.notes.get(user, p("id"))
        n["location"] = rec("lat" to dbl("lat"), "lng" to dbl("lng"), "address" to s("address"))
        st.noteOut(st.bump(n))
    }
    for ((action, change) in listOf("trash" to ("isTrashed" to true), "restore" to ("isTrashed" to false),
        "archive" to ("isArchived" to true), "unarchive" to ("isArchived" to false), "pin" to ("isPinned" to true), "unpin" to ("isPinned" to false))) {
        post("notes/{id}/$action") {
            val n = st.notes.get(user, p("id"))
            n[change.first] = change.second
            st.noteOut(st.bump(n))
        }
    }
    post("notes/{id}/publish") {
        val n = st.notes.get(user, p("id"))
        val share = st.shares.of(user).firstOrNull { it["noteId"] == n["id"] && it["_publish"] == true }
            ?: newShare(user, n, allowChat = false, allowCopy = true).apply { put("_publish", true) }
        share["isActive"] = true
        n["publishUrl"] = share["shareUrl"]
        st.noteOut(st.bump(n))
    }
    post("notes/{id}/unpublish") {
        val n = st.notes.get(user, p("id"))
        st.shares.of(user).filter { it["noteId"] == n["id"] && it["_publish"] == true }.forEach { it["isActive"] = false }
        n["publishUrl"] = null
        st.noteOut(st.bump(n))
    }
    delete("notes/{id}/permanent") {
        val n = st.notes.remove(user, p("id"))
        for (t in listOf(st.attachments, st.documents, st.aiResults, st.versions, st.shares, st.memos))
            t.rows.values.removeAll { it["noteId"] == n["id"] }
        true
    }
    get("notes/sync") {
        val since = q("since")?.toLongOrNull() ?: 0L
        val limit = (q("limit")?.toIntOrNull() ?: 100).let { if (it <= 0) 100 else it }
        val changed = st.notes.of(user).filter { (it["_seq"] as Long) > since }.sortedBy { it["_seq"] as Long }
        val page = changed.take(limit)
        rec("items" to page.map(st::noteOut), "cursor" to (page.lastOrNull()?.get("_seq") ?: since).toString(),
            "hasMore" to (changed.size > limit), "serverTime" to now())
    }
    get("search") {
        val q = q("q")?.trim()?.lowercase().orEmpty()
        list(if (q.isEmpty()) emptyList() else st.notes.of(user).filter { n ->
            n["isTrashed"] != true && (listOf("title", "rawText", "cleanText", "summary").any { (n[it] as String?)?.lowercase()?.contains(q) == true } ||
                (n["tags"] as List<*>).any { it.toString().lowercase().contains(q) })
        }.sortedByDescending { it["_seq"] as Long }.map(st::noteOut))
    }
    put("notes/{id}/calendar-events") {
        val n = st.notes.get(user, p("id"))
        n["events"] = (raw("events") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
            rec("title" to (it["title"]?.toString() ?: ""), "start" to it["start"]?.toString(), "end" to it["end"]?.toString(), "location" to it["location"]?.toString())
        }
        st.bump(n)
        rec("items" to n["events"])
    }
    get("notes/{id}/calendar-events") { rec("items" to st.notes.get(user, p("id"))["events"]) }
    get("notes/{id}/events") {
        val id = p("id")
        st.notes.get(user, id)
        val after = q("after_id")?.let { st.events.find(user, it)?.get("_seq") as Long? } ?: 0L
        val limit = (q("limit")?.toIntOrNull() ?: 50).let { if (it <= 0) 50 else it }
        val all = st.events.of(user).filter {
            it["noteId"] == id && (it["_seq"] as Long) > after && (q("task_type") == null || it["taskType"] == q("task_type")) &&
                (q("since") == null || (it["createdAt"] as String) > q("since")!!)
        }
        val page = all.take(limit)
        rec("items" to page, "total" to all.size, "nextCursor" to page.lastOrNull()?.get("id"), "hasMore" to (all.size > limit))
    }

    // ── memos ──
    post("memos") {
        s("noteId")?.takeIf { it.isNotBlank() }?.let { st.notes.get(user, it) }
        st.memos.add(user, fill(rec("noteId" to s("noteId"), "content" to need("content"), "version" to 1), "title source"))
    }
    get("memos") { list(st.memos.of(user).filter { q("note_id") == null || it["noteId"] == q("note_id") }.sortedByDescending { it["_seq"] as Long }) }
    patch("memos/{id}") {
        val m = st.memos.get(user, p("id"))
        fill(m, "content title source")
        if ((m["content"] as String?).isNullOrBlank()) throw HttpError(400, "content is required")
        m["version"] = (m["version"] as Int) + 1
        st.memos.touch(m)
    }
    delete("memos/{id}") { rec("deleted" to st.memos.remove(user, p("id"))["id"]) }

    // ── topics ──
    post("topics") {
        st.topics.add(user, fill(rec("title" to need("title"), "description" to null, "sortOrder" to 0, "listStyle" to "list",
            "sortType" to "updated", "displayMode" to "default"), "description sortOrder:i listStyle sortType displayMode"))
    }
    get("topics") { list(st.topics.of(user).sortedWith(compareBy<Rec> { it["sortOrder"] as Int? ?: 0 }.thenBy { it["_seq"] as Long })) }
    put("topics/{id}") {
        if (has("title") && s("title").isNullOrBlank()) throw HttpError(400, "title is required")
        val t = fill(st.topics.get(user, p("id")), "title description sortOrder:i listStyle sortType displayMode")
        st.topics.touch(t)
    }
    delete("topics/{id}") {
        val t = st.topics.remove(user, p("id"))
        st.notes.of(user).filter { it["topicId"] == t["id"] }.forEach { it["topicId"] = null; st.bump(it) }
        true
    }

    // ── tags (a note holds its tags by name) ──
    post("tags") {
        val name = need("name")
        st.tags.of(user).firstOrNull { it["name"] == name } ?: st.tags.add(user, rec("name" to name, "color" to s("color")))
    }
    get("tags") { list(st.tags.of(user)) }
    put("tags/{id}") {
        val t = st.tags.get(user, p("id"))
        val old = t["name"]
        if (has("name") && s("name").isNullOrBlank()) throw HttpError(400, "name is required")
        fill(t, "name color")
        st.notes.of(user).filter { old in (it["tags"] as List<*>) }.forEach { n ->
            n["tags"] = (n["tags"] as List<*>).map { if (it == old) t["name"] else it }.distinct().toMutableList()
            st.bump(n)
        }
        t
    }
    delete("tags/{id}") {
        val t = st.tags.remove(user, p("id"))
        st.notes.of(user).filter { t["name"] in (it["tags"] as List<*>) }.forEach { n -> n["tags"] = (n["tags"] as List<*>).filter { it != t["name"] }.toMutableList(); st.bump(n) }
        true
    }
    // The body maps a field to a list: names under a key that says "name" (or "tags"), else tag ids
    post("tags/notes/{noteId}") {
        val n = st.notes.get(user, p("noteId"))
        val names = body.flatMap { (k, v) ->
            val items = (v as? List<*>).orEmpty().map { it.toString() }
            if ("name" in k.lowercase() || k == "tags") items else items.map { st.tags.get(user, it)["name"] as String }
        }
        tagNames(n, names)
        st.bump(n)
        true
    }

    // ── templates ──
    for ((id, name, prompt) in listOf(
        Triple("sys_summary", "Summary", "Summarise the note: its topic, key points and what to do next."),
        Triple("sys_meeting", "Meeting minutes", "Turn the note into minutes: topic, points discussed, decisions, action items."),
    )) {
        st.templates.rows[id] = rec("id" to id, "name" to name, "description" to prompt, "prompt" to prompt, "category" to "system",
            "outputFormat" to "markdown", "isSystem" to true, "createdAt" to now(), "updatedAt" to now(), "_uid" to "system", "_seq" to st.tick())
    }
    post("templates") {
        st.templates.add(user, fill(rec("name" to need("name"), "description" to null, "prompt" to "", "category" to "custom",
            "outputFormat" to "markdown", "isSystem" to false), "description prompt category outputFormat content icon"))
    }
    get("templates") { list(st.templates.rows.values.filter { it["_uid"] == user.id || it["_uid"] == "system" }) }
    put("templates/{id}") {
        val t = st.template(user, p("id"))
        if (t["isSystem"] == true) throw HttpError(400, "system templates cannot be changed")
        if (has("name") && s("name").isNullOrBlank()) throw HttpError(400, "name is required")
        fill(t, "name description prompt category outputFormat content icon")
        st.templates.touch(t)
    }
    delete("templates/{id}") {
        if (st.template(user, p("id"))["isSystem"] == true) throw HttpError(400, "system templates cannot be deleted")
        st.templates.remove(user, p("id"))
        true
    }

    // ── todos ──
    post("todos") {
        s("noteId")?.takeIf { it.isNotBlank() }?.let { st.notes.get(user, it) }
        st.todos.add(user, fill(rec("noteId" to null, "title" to need("title"), "description" to null, "dueDate" to null,
            "priority" to "medium", "status" to "pending", "bucket" to "now"), "noteId description dueDate priority status bucket"))
    }
    get("todos") {
        list(st.todos.of(user).filter { (q("status") == null || it["status"] == q("status")) && (q("bucket") == null || it["bucket"] == q("bucket")) }
            .sortedWith(compareBy<Rec> { it["dueDate"] as String? ?: "\uffff" }.thenBy { it["_seq"] as Long }))
    }
    get("todos/calendar") {
        val month = q("month") ?: LocalDate.now().toString().take(7)
        val items = st.todos.of(user).filter { (it["dueDate"] as String?)?.startsWith(month) == true }.sortedBy { it["dueDate"] as String }
        rec("month" to month, "items" to items, "byDate" to items.groupingBy { (it["dueDate"] as String).take(10) }.eachCount(), "total" to items.size)
    }
    put("todos/{id}") {
        val t = fill(st.todos.get(user, p("id")), "title description dueDate priority status bucket noteId")
        if ((t["title"] as String?).isNullOrBlank()) throw HttpError(400, "title is required")
        st.todos.touch(t)
    }
    delete("todos/{id}") { st.todos.remove(user, p("id")); true }

    // ── likes (favourite AI cards) ──
    post("likes") {
        s("noteId")?.takeIf { it.isNotBlank() }?.let { st.notes.get(user, it) }
        st.likes.add(user, rec("noteId" to s("noteId"), "cardType" to (s("cardType") ?: "summary"), "title" to s("title", "actionTitle"),
            "snapshotJson" to s("snapshotJson", "resultJson", "snapshot")))
    }
    get("likes") { list(st.likes.of(user).filter { q("card_type") == null || it["cardType"] == q("card_type") }.sortedByDescending { it["_seq"] as Long }) }
    delete("likes/{id}") { st.likes.remove(user, p("id")); true }

    // ── contacts and the speakers of a note ──
    post("contacts") {
        st.contacts.add(user, fill(rec("name" to need("name"), "photo" to null, "email" to null, "phone" to null, "remark" to null,
            "isPinned" to false, "isArchived" to false, "pinTime" to null, "version" to 1), "photo email phone remark"))
    }
    patch("contacts/{id}") {
        val c = st.contacts.get(user, p("id"))
        val wasPinned = c["isPinned"] == true
        fill(c, "name photo email phone remark isPinned:b isArchived:b")
        if (c["isPinned"] == true && !wasPinned) c["pinTime"] = System.currentTimeMillis()
        if (c["isPinned"] != true) c["pinTime"] = null
        c["version"] = (c["version"] as Int) + 1
        st.contacts.touch(c)
    }
    delete("contacts/{id}") { st.contacts.remove(user, p("id")); true }
    fun Call.speaker(noteId: String, label: String): Rec {
        val m = st.speakers.of(user).firstOrNull { it["noteId"] == noteId && it["speakerLabel"] == label }
        val contact = (m?.get("contactId") as String?)?.let { st.contacts.find(user, it) }
        val display = m?.get("displayName") as String?
        return rec("speakerLabel" to label, "contactId" to contact?.get("id"), "displayName" to display,
            "contactName" to contact?.get("name"), "resolvedName" to (display ?: contact?.get("name") ?: label))
    }
    get("contacts/speakers") {
        val id = q("note_id") ?: throw HttpError(400, "note_id is required")
        val labels = (st.notes.get(user, id)["segments"] as List<*>).mapNotNull { (it as Map<*, *>)["speaker"] as String? }.distinct()
        rec("noteId" to id, "speakers" to labels.map { speaker(id, it) })
    }
    put("contacts/speakers") {
        val id = need("noteId")
        val label = need("speakerLabel")
        st.notes.get(user, id)
        s("contactId")?.takeIf { it.isNotBlank() }?.let { st.contacts.get(user, it) }
        val m = st.speakers.of(user).firstOrNull { it["noteId"] == id && it["speakerLabel"] == label }
            ?: st.speakers.add(user, rec("noteId" to id, "speakerLabel" to label))
        fill(m, "contactId displayName")
        speaker(id, label)
    }

    // ── share links ──
    post("share/notes/{noteId}") {
        newShare(user, st.notes.get(user, p("noteId")), bool("allowChat") ?: false, bool("allowCopy") ?: true)
    }
    get("share") { list(st.shares.of(user).filter { it["_publish"] != true }) }
    delete("share/{id}") { st.shares.remove(user, p("id")); true }

    // ── export ──
    get("export/notes/{noteId}") {
        val n = st.notes.get(user, p("noteId"))
        val title = n["title"] as String? ?: ""
        val text = noteText(n)
        val base = title.replace(Regex("[^\\p{L}\\p{N}_-]+"), "_").trim('_').ifEmpty { n["id"] as String }
        when (val f = q("format")?.lowercase() ?: "markdown") {
            "markdown", "md" -> Raw("# $title\n\n$text\n".encodeToByteArray(), "text/markdown; charset=utf-8", "$base.md")
            "txt", "text" -> Raw("$title\n\n$text\n".encodeToByteArray(), "text/plain; charset=utf-8", "$base.txt")
            "html" -> Raw("<!doctype html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>${text.split('\n').joinToString("") { "<p>${esc(it)}</p>" }}</body></html>".encodeToByteArray(), "text/html; charset=utf-8", "$base.html")
            "json" -> Raw(toJson(st.noteOut(n)).toString().encodeToByteArray(), "application/json", "$base.json")
            "pdf" -> Raw(simplePdf(listOf(title, "") + text.split('\n')), "application/pdf", "$base.pdf")
            else -> throw HttpError(400, "unsupported format $f")
        }
    }

    // ── web links ──
    route("POST", "links/preview", locked = false) { fetchPreview(need("url")) }
    route("POST", "links/parse", locked = false) {
        val preview = fetchPreview(need("url"))
        if (preview["error"] != null) throw HttpError(422, "cannot read ${preview["url"]}: ${preview["error"]}")
        synchronized(st) { linkNote(preview, preview["contentText"] as String?) }
    }
    post("links/clip") {
        val url = need("url")
        val content = s("content")?.takeIf { it.isNotBlank() }
        val media = s("mediaUrl")?.takeIf { it.isNotBlank() }
        if (content == null && media == null) throw HttpError(400, "content or mediaUrl is required")
        val preview = rec("url" to url, "title" to (s("title") ?: URI(url).host ?: url), "description" to s("description"),
            "contentText" to content, "favicon" to null, "image" to s("image"), "type" to s("platform"), "mediaUrl" to media, "error" to null)
        linkNote(preview, content ?: s("description") ?: media)
    }

    // ── Notion (the connection is kept; no page is written to Notion) ──
    fun User.notionStatus() = rec("connected" to (notion != null), "workspaceName" to notion?.get("workspaceName"),
        "targetType" to notion?.get("targetType"), "targetId" to notion?.get("targetId"))
    get("integrations/notion/status") { user.notionStatus() }
    post("integrations/notion/connect") {
        // The token only has to be present: it is never sent to Notion or checked, so any value
        // connects, and the workspace name below is built from the target type rather than read
        // from a Notion workspace.
        need("token")
        val targetType = s("targetType") ?: "page"
        user.notion = mapOf("targetType" to targetType, "targetId" to need("targetId"), "workspaceName" to "Notion $targetType")
        user.notionStatus()
    }
    post("integrations/notion/export") {
        val n = st.notes.get(user, need("noteId"))
        if (user.notion == null) throw HttpError(400, "Notion is not connected")
        // No page is created: pageUrl is always null, unlike a page made through the Notion API,
        // which comes back with its url. The page id is a name-based UUID of the note id and
        // version, so exporting the same version again gives the same id, not a new page.
        rec("pageUrl" to null, "pageId" to UUID.nameUUIDFromBytes("${n["id"]}:${n["version"]}".encodeToByteArray()).toString())
    }
    delete("integrations/notion") { user.notion = null; true }
}

private fun Call.tagNames(n: Rec, names: List<String>) {
    val clean = names.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    for (name in clean) if (st.tags.of(user).none { it["name"] == name }) st.tags.add(user, rec("name" to name, "color" to null))
    n["tags"] = clean.toMutableList()
}

private fun Call.newShare(u: User, n: Rec, allowChat: Boolean, allowCopy: Boolean): Rec {
    val token = randomToken(8)
    return st.shares.add(u, rec("noteId" to n["id"], "shareToken" to token, "shareUrl" to "/s/$token", "allowChat" to allowChat,
        "allowCopy" to allowCopy, "visitCount" to 0, "isActive" to true))
}

/** A note made from a web page; answers LinkParseResult. */
private fun Call.linkNote(preview: Rec, text: String?): Rec {
    val link = rec("id" to "link-${st.tick()}", "url" to preview["url"], "title" to preview["title"], "description" to preview["description"],
        "contentText" to preview["contentText"], "image" to preview["image"], "favicon" to preview["favicon"], "type" to preview["type"], "createdAt" to now())
    val n = st.newNote(user, preview["title"] as String?, text, text, mapOf("source" to "link", "noteType" to "link", "links" to listOf(link)))
    link["noteId"] = n["id"]
    return rec("note" to st.noteOut(n), "preview" to preview, "type" to preview["type"], "transcribed" to false)
}

/** Fetches a web page and reads its title, description, image, icon and text (LinkPreviewResult). */
internal fun fetchPreview(url: String): Rec {
    val out = rec("url" to url, "title" to (runCatching { URI(url).host }.getOrNull() ?: url), "description" to null, "contentText" to null,
        "favicon" to null, "image" to null, "type" to null, "mediaUrl" to null, "error" to null)
    try {
        val client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).followRedirects(HttpClient.Redirect.NORMAL).build()
        val res = client.send(HttpRequest.newBuilder(URI(url)).timeout(Duration.ofSeconds(10)).GET().build(), HttpResponse.BodyHandlers.ofString())
        if (res.statusCode() >= 400) throw IllegalStateException("HTTP ${res.statusCode()}")
        val html = res.body().take(2_000_000)
        fun meta(name: String) = Regex("<meta[^>]+(?:property|name)=[\"']$name[\"'][^>]*content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)
        (meta("og:title") ?: Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).find(html)?.groupValues?.get(1)?.trim())
            ?.takeIf { it.isNotEmpty() }?.let { out["title"] = it }
        out["description"] = meta("og:description") ?: meta("description")
        out["image"] = meta("og:image")
        out["type"] = meta("og:type")
        out["mediaUrl"] = meta("og:video") ?: meta("og:audio")
        out["favicon"] = Regex("<link[^>]+rel=[\"'][^\"']*icon[^\"']*[\"'][^>]*href=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)
            ?.let { URI(url).resolve(it).toString() } ?: URI(url).resolve("/favicon.ico").toString()
        out["contentText"] = html.replace(Regex("<(script|style)[^>]*>.*?</\\1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), " ")
            .replace(Regex("<[^>]+>"), " ").replace(Regex("&nbsp;"), " ").replace(Regex("&amp;"), "&")
            .replace(Regex("\\s+"), " ").trim().take(20_000)
    } catch (e: Exception) {
        out["error"] = e.message ?: e.toString()
    }
    return out
}
