// Stub backend (StubBackend.kt) routes for uploads: audio and its transcription, the classroom report,
// attachments and their OCR, documents, and the file-sync delta. Stands in for the backend's storage and
// its speech and OCR engines, which no served package provides: "transcription" finds the spans of speech
// in a PCM WAV file by their loudness and labels them with their times (no words are recognised), and
// "OCR" reads the text of text files and the barcodes and QR codes in images (through zxing), nothing else.
package stubs.server

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.time.LocalDate
import java.util.zip.Inflater
import java.util.zip.ZipInputStream
import javax.imageio.ImageIO
import kotlin.math.sqrt

/**
 * Keeps uploaded files in memory in st.files and answers the audio, classroom, attachment,
 * document and file-sync routes from them. Audio routes create a note and call transcribeNote
 * inside the same request. Attachments get their text from recognize, and documents from extract
 * and pdfText. Deleting a file keeps its row but empties its bytes. file-sync pages through the
 * user's file rows in _seq order.
 */
private fun ext(name: String?) = name?.substringAfterLast('.', "")?.lowercase().orEmpty()
private fun isImage(p: Part) = p.type?.startsWith("image/") == true || ext(p.fileName) in setOf("png", "jpg", "jpeg", "gif", "webp", "bmp", "heic")
private fun isText(type: String?, name: String?) = type?.startsWith("text/") == true || ext(name) in setOf("txt", "md", "markdown", "csv", "json", "html", "htm")

/** Keeps an uploaded file; it is served at /uploads/{fileId}. */
internal fun Call.storeFile(kind: String, p: Part): Rec {
    if (p.bytes.isEmpty()) throw HttpError(400, "empty file")
    val name = randomToken(8) + ext(p.fileName).let { if (it.isEmpty()) "" else ".$it" }
    val etag = MessageDigest.getInstance("SHA-1").digest(p.bytes).joinToString("") { "%02x".format(it) }
    return st.files.add(user, rec("fileId" to name, "fileName" to p.fileName, "kind" to kind, "etag" to etag, "size" to p.bytes.size.toLong(),
        "bytesUploaded" to p.bytes.size.toLong(), "status" to "uploaded", "retryCount" to 0, "storageProvider" to "memory", "storageKey" to name,
        "storageUrl" to "/uploads/$name", "isDeleted" to false, "_bytes" to p.bytes, "_type" to p.type))
}

internal fun Store.uploadRaw(name: String): Raw {
    val f = files.rows.values.firstOrNull { it["fileId"] == name && it["isDeleted"] != true } ?: throw HttpError(404, "no file $name")
    return Raw(f["_bytes"] as ByteArray, f["_type"] as String? ?: "application/octet-stream", f["fileName"] as String?)
}

private fun Store.deleteFile(id: Any?) {
    // The row stays, marked deleted and touched, so file-sync still reports it, but its bytes are
    // gone.
    files.rows[id]?.let { it["isDeleted"] = true; it["_bytes"] = ByteArray(0); files.touch(it) }
}

internal fun Call.event(n: Rec, status: String, progress: Int, message: String, type: String = "note_process", payload: String? = null) =
    st.events.add(user, rec("noteId" to n["id"], "userId" to user.id, "taskType" to type, "status" to status, "progress" to progress,
        "message" to message, "payloadJson" to payload, "jobId" to "job-${n["id"]}"))

/** Runs the transcription stand-in on the note's audio and completes the note. */
internal fun Call.transcribeNote(n: Rec) {
    // This runs inside the request, so the route answers with the note already completed. Only the
    // events at 10 and 100 are written, with no steps between them.
    event(n, "transcribing", 10, "transcribing")
    val f = st.files.rows[n["_audio"]] ?: throw HttpError(404, "audio of ${n["id"]} not found")
    val (segments, seconds) = transcribe(f["_bytes"] as ByteArray, (n["audioDuration"] as Int?)?.toDouble(), n["_language"] as String?)
    val text = segments.joinToString("\n") { it["text"] as String }
    n.putAll(mapOf("segments" to segments, "rawText" to text, "cleanText" to text, "status" to "completed",
        "audioDuration" to (n["audioDuration"] ?: seconds.toInt())))
    st.bump(n)
    event(n, "completed", 100, "transcribed ${segments.size} segments")
}

/**
 * Segments of speech. For a 16-bit PCM WAV file each span whose 50 ms frames are loud enough (a tenth of the
 * loudest frame) becomes a segment, labelled with its times; louder spans get speaker S1, quieter ones S2.
 * Any other format gives one segment over its whole length. Answers the segments and the length in seconds.
 */
internal fun transcribe(bytes: ByteArray, duration: Double?, language: String?): Pair<List<Rec>, Double> {
    val pcm = wav(bytes)
    if (pcm == null) {
        val secs = duration ?: 0.0
        return listOf(rec("start" to 0.0, "end" to secs, "text" to "[audio %.1f s, %d KB]".format(secs, bytes.size / 1024),
            "speaker" to "S1", "confidence" to 0.0, "language" to language)) to secs
    }
    val (samples, rate) = pcm
    val frame = rate / 20
    // Each frame is a twentieth of a second, so 16000 Hz gives frames of 800 samples. Samples left
    // over after the last whole frame are dropped.
    val rms = (0 until samples.size / frame).map { i -> sqrt((0 until frame).sumOf { val v = samples[i * frame + it].toDouble(); v * v } / frame) }
    val peak = rms.maxOrNull() ?: 0.0
    val spans = mutableListOf<IntRange>()
    var start = -1
    for (i in 0..rms.size) {
        val loud = i < rms.size && peak > 0 && rms[i] >= peak / 10
        if (loud && start < 0) start = i
        if (!loud && start >= 0) {
            // Two loud spans with at most 6 quiet frames (0.3 s) between them are merged into one.
            if (spans.isNotEmpty() && start - spans.last().last <= 6) spans[spans.size - 1] = spans.last().first until i else spans += start until i
            start = -1
        }
    }
    val levels = spans.map { r -> r.map { rms[it] }.average() }
    val median = levels.sorted().getOrElse(levels.size / 2) { 0.0 }
    // Spans of fewer than 4 frames are dropped. Speakers are only split around the median
    // loudness, so nothing here tells real voices apart.
    val segs = spans.filter { it.last - it.first >= 3 }.map { r ->
        val level = r.map { rms[it] }.average()
        val (a, b) = r.first / 20.0 to (r.last + 1) / 20.0
        rec("start" to a, "end" to b, "text" to "[speech %.1f–%.1f s]".format(a, b), "speaker" to if (level >= median) "S1" else "S2",
            "confidence" to "%.2f".format(level / peak).toDouble(), "language" to language)
    }
    return segs to samples.size.toDouble() / rate
}

/** The first channel of a 16-bit PCM WAV file and its sample rate, or null for anything else. */
private fun wav(b: ByteArray): Pair<ShortArray, Int>? {
    if (b.size < 44 || String(b, 0, 4, Charsets.US_ASCII) != "RIFF" || String(b, 8, 4, Charsets.US_ASCII) != "WAVE") return null
    val buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN)
    var pos = 12
    var channels = 1
    var rate = 0
    var bits = 0
    while (pos + 8 <= b.size) {
        val id = String(b, pos, 4, Charsets.US_ASCII)
        val len = buf.getInt(pos + 4)
        if (id == "fmt ") { channels = buf.getShort(pos + 10).toInt(); rate = buf.getInt(pos + 12); bits = buf.getShort(pos + 22).toInt() }
        if (id == "data") {
            if (bits != 16 || rate <= 0) return null
            val n = minOf(len, b.size - pos - 8) / (2 * channels)
            // Only the first channel is kept, because each step skips over the other channels'
            // samples.
            return ShortArray(n) { buf.getShort(pos + 8 + it * 2 * channels) } to rate
        }
        pos += 8 + len + (len and 1)
    }
    return null
}

/** The OCR stand-in: a text file's text, or the barcodes and QR codes that zxing finds in an image. */
internal fun recognize(bytes: ByteArray, type: String?, name: String?): String {
    if (isText(type, name)) return bytes.decodeToString()
    val img = ImageIO.read(ByteArrayInputStream(bytes)) ?: throw HttpError(415, "not a readable image")
    val px = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
    val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(img.width, img.height, px)))
    // zxing's decode gives at most one code per image. When no code is found it throws, and that
    // becomes empty text here.
    return runCatching { MultiFormatReader().decode(bitmap, mapOf(DecodeHintType.TRY_HARDER to true)).text }.getOrDefault("")
}

/** Text, page count and title of a document (PDF, DOCX or a text format); null text when none can be read. */
private fun extract(kind: String, bytes: ByteArray): Triple<String?, Int?, String?> = when (kind) {
    "pdf" -> {
        val s = String(bytes, Charsets.ISO_8859_1)
        Triple(pdfText(bytes), Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(s).count(), Regex("/Title\\s*\\(([^)]*)\\)").find(s)?.groupValues?.get(1))
    }
    "docx" -> ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
        generateSequence { zip.nextEntry }.firstOrNull { it.name == "word/document.xml" }?.let {
            Triple(zip.readBytes().decodeToString().replace("</w:p>", "\n").replace(Regex("<[^>]+>"), "")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim(), null, null)
        } ?: Triple(null, null, null)
    }
    "html", "htm" -> Triple(bytes.decodeToString().replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim(), 1, null)
    "txt", "md", "markdown", "csv", "json" -> Triple(bytes.decodeToString(), 1, null)
    else -> Triple(null, null, null)
}

/** The text that a PDF's content streams show (Tj, TJ, ' and "), one line per text move; Flate streams are inflated. */
internal fun pdfText(bytes: ByteArray): String {
    val s = String(bytes, Charsets.ISO_8859_1)
    val out = StringBuilder()
    var from = 0
    while (true) {
        val m = Regex("stream\\r?\\n").find(s, from) ?: break
        val end = s.indexOf("endstream", m.range.last + 1).takeIf { it >= 0 } ?: break
        val raw = bytes.copyOfRange(m.range.last + 1, end)
        val flate = "FlateDecode" in s.substring(maxOf(0, m.range.first - 400), m.range.first).substringAfterLast("<<")
        val data = if (flate) runCatching { Inflater().run { setInput(raw); val o = java.io.ByteArrayOutputStream(); val buf = ByteArray(8192)
            // A stream that fails to inflate gives null and so adds no text.
            while (!finished()) { val n = inflate(buf); if (n == 0 && (needsInput() || needsDictionary())) break; o.write(buf, 0, n) }; o.toByteArray() } }.getOrNull() else raw
        val content = data?.let { String(it, Charsets.ISO_8859_1) }.orEmpty()
        for (block in Regex("\\bBT\\b(.*?)\\bET\\b", RegexOption.DOT_MATCHES_ALL).findAll(content)) {
            for (t in Regex("""\((?:\\.|[^\\)])*\)|T[dD*]|'""").findAll(block.groupValues[1])) {
                val v = t.value
                if (v.startsWith("(")) out.append(Regex("""\\([nrt()\\]|[0-7]{1,3})""").replace(v.substring(1, v.length - 1)) {
                    when (val c = it.groupValues[1]) { "n" -> "\n"; "r" -> ""; "t" -> "\t"; "(", ")", "\\" -> c; else -> c.toInt(8).toChar().toString() }
                }) else if (out.isNotEmpty() && out.last() != '\n') out.append('\n')
            }
            if (out.isNotEmpty() && out.last() != '\n') out.append('\n')
        }
        from = end + 9
    }
    return out.toString().trim()
}

/** A plain PDF (A4, Helvetica 11 pt, 50 lines a page) of the given lines; characters outside Latin-1 show as '?'. */
internal fun simplePdf(lines: List<String>): ByteArray {
    fun esc(l: String) = l.map { if (it.code > 255) '?' else it }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    val pages = lines.chunked(50).ifEmpty { listOf(listOf("")) }
    val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + it * 2} 0 R" }}] /Count ${pages.size} >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    pages.forEachIndexed { i, page ->
        val content = "BT /F1 11 Tf 14 TL 50 800 Td " + page.joinToString(" ") { "(${esc(it)}) Tj T*" } + " ET"
        objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + i * 2} 0 R >>"
        objs += "<< /Length ${content.length} >>\nstream\n$content\nendstream"
    }
    val sb = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = sb.length
    sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { sb.append("%010d 00000 n \n".format(it)) }
    sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return sb.toString().toByteArray(Charsets.ISO_8859_1)
}

internal fun StubBackend.mediaRoutes() {
    // ── audio ──
    post("audio/upload") {
        q("client_request_id")?.let { id -> st.files.of(user).firstOrNull { it["_crid"] == id }?.let { return@post rec("audio_id" to it["id"], "audio_url" to it["storageUrl"]) } }
        val f = storeFile("audio", file()).apply { put("_crid", q("client_request_id")) }
        rec("audio_id" to f["id"], "audio_url" to f["storageUrl"])
    }
    post("notes/audio") {
        val crid = s("clientRequestId")
        crid?.let { id -> st.notes.of(user).firstOrNull { it["clientRequestId"] == id }?.let { return@post rec("note_id" to it["id"], "status" to it["status"]) } }
        val f = st.files.get(user, need("audioId"))
        val n = st.newNote(user, s("remark")?.takeIf { it.isNotBlank() } ?: "Recording ${LocalDate.now()}", null, null, mapOf(
            "noteType" to "audio", "source" to "recording", "status" to "queued", "audioUrl" to f["storageUrl"], "audio_url" to f["storageUrl"],
            "audioDuration" to int("duration"), "clientRequestId" to crid, "_audio" to f["id"], "_language" to s("language")))
        n["markers"] = (raw("markers") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
            rec("id" to "mark-${st.tick()}", "noteId" to n["id"], "timeMs" to (it["timeMs"] as Number? ?: 0).toInt(), "type" to (it["type"] ?: "marker"),
                "text" to it["text"], "createdAt" to now())
        }
        event(n, "queued", 0, "queued")
        transcribeNote(n)
        rec("note_id" to n["id"], "status" to n["status"])
    }
    post("notes/{id}/retry") {
        val n = st.notes.get(user, p("id"))
        if (n["_audio"] != null) transcribeNote(n)
        mapOf("note_id" to n["id"] as String, "status" to n["status"] as String)
    }
    get("notes/{id}/process-status") {
        val n = st.notes.get(user, p("id"))
        val done = n["status"] == "completed"
        // Progress is only ever 0 or 100, and error_message is always null.
        rec("status" to n["status"], "progress" to if (done) 100 else 0, "message" to n["status"], "note_id" to n["id"], "title" to n["title"],
            "summary" to n["summary"], "audio_status" to if (n["_audio"] != null) "uploaded" else null, "updated_at" to n["updatedAt"], "error_message" to null)
    }
    // The report's summary holds what the audio gives (its length and its share of silence); nothing is counted by speaker
    post("audio/classroom/process") {
        val f = storeFile("audio", file())
        val child = form("child_name")?.takeIf { it.isNotBlank() }
        val subject = form("subject")?.takeIf { it.isNotBlank() }
        val n = st.newNote(user, listOfNotNull(child, subject).joinToString(" · ").ifEmpty { "Classroom ${LocalDate.now()}" }, null, null, mapOf(
            "noteType" to "child_classroom", "source" to "classroom", "status" to "queued", "audioUrl" to f["storageUrl"], "audio_url" to f["storageUrl"],
            "audioDuration" to form("duration")?.toDoubleOrNull()?.toInt(), "clientRequestId" to form("client_request_id"),
            "_audio" to f["id"], "_language" to form("language"), "summary" to form("remark")))
        transcribeNote(n)
        val segs = n["segments"] as List<Rec>
        val total = (n["audioDuration"] as Int).toDouble()
        val speech = segs.sumOf { (it["end"] as Double) - (it["start"] as Double) }
        val report = rec("mode" to "child_classroom", "childName" to child, "subject" to subject,
            "summary" to rec("durationSeconds" to total, "silenceRatio" to if (total > 0) 1 - speech / total else null))
        st.aiResults.add(user, rec("noteId" to n["id"], "actionId" to "child_classroom", "actionTitle" to "Classroom report", "outputType" to "json",
            "status" to "success", "resultJson" to toJson(report).toString(), "resultMarkdown" to null, "cardType" to null, "generation" to 1, "versionCount" to 1))
        rec("note_id" to n["id"], "status" to n["status"], "audio_id" to f["id"], "job_id" to "job-${n["id"]}", "mode" to "child_classroom")
    }

    // ── attachments ──
    post("attachments/upload") {
        val noteId = q("note_id")?.also { st.notes.get(user, it) }
        val part = file()
        val f = storeFile(if (isImage(part)) "image" else "attachment", part)
        val a = st.attachments.add(user, rec("noteId" to noteId, "type" to if (isImage(part)) "image" else "file", "fileUrl" to f["storageUrl"],
            "ocrText" to null, "audioTimestamp" to null, "sortOrder" to st.attachments.of(user).count { it["noteId"] == noteId && noteId != null }, "_file" to f["id"]))
        noteId?.let { st.bump(st.notes.get(user, it)) }
        a
    }
    post("attachments/{id}/ocr") {
        val a = st.attachments.get(user, p("id"))
        val f = st.files.rows[a["_file"]] ?: throw HttpError(404, "file gone")
        a["ocrText"] = recognize(f["_bytes"] as ByteArray, f["_type"] as String?, f["fileName"] as String?)
        st.attachments.touch(a)
    }
    post("attachments/reorder") {
        val ids = (raw("orderedIds") as? List<*>)?.map { it.toString() } ?: throw HttpError(400, "orderedIds is required")
        ids.mapIndexed { i, id -> st.attachments.get(user, id).also { it["sortOrder"] = i; st.attachments.touch(it) } }
    }
    delete("attachments/{id}") { st.deleteFile(st.attachments.remove(user, p("id"))["_file"]); true }

    // ── documents ──
    post("documents/upload") {
        val noteId = q("note_id")?.also { st.notes.get(user, it) }
        val part = file()
        // A file name without an extension gives pdf only for the application/pdf type, and bin
        // otherwise. extract reads no text from bin.
        val kind = ext(part.fileName).ifEmpty { if (part.type == "application/pdf") "pdf" else "bin" }
        val f = storeFile("document", part)
        val (text, pages, title) = extract(kind, part.bytes)
        st.documents.add(user, rec("noteId" to noteId, "name" to part.fileName, "type" to kind,
            "title" to (title ?: part.fileName?.substringBeforeLast('.')), "author" to null, "content" to text, "charCount" to text?.length,
            "pageCount" to pages, "extractStatus" to if (text != null) "success" else "failed", "size" to part.bytes.size.toLong(),
            "fileUrl" to f["storageUrl"], "_file" to f["id"]))
    }
    get("documents/{id}/file") { st.uploadRaw(st.files.rows[st.documents.get(user, p("id"))["_file"]]?.get("fileId") as String? ?: "") }
    delete("documents/{id}") { st.deleteFile(st.documents.remove(user, p("id"))["_file"]); true }

    get("file-sync") {
        val since = q("since")?.toLongOrNull() ?: 0L
        // A limit of zero, a negative limit or one that cannot be read falls back to 100. With
        // limit 2 and 3 changed rows, the answer holds 2 rows, the cursor is the second row's
        // _seq, and hasMore is true.
        val limit = (q("limit")?.toIntOrNull() ?: 100).let { if (it <= 0) 100 else it }
        val changed = st.files.of(user).filter { (it["_seq"] as Long) > since }.sortedBy { it["_seq"] as Long }
        val page = changed.take(limit)
        rec("items" to page, "cursor" to (page.lastOrNull()?.get("_seq") ?: since).toString(), "hasMore" to (changed.size > limit), "serverTime" to now())
    }
}
