package app.data.local

import app.storage.isValidMediaSource

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.AudioMarkerDto
import com.altalio.app.data.model.CalendarEventDto
import com.altalio.app.data.model.ContactDto
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.FileSyncDto
import com.altalio.app.data.model.LikeDto
import com.altalio.app.data.model.LinkDto
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteLocationDto
import com.altalio.app.data.model.NoteSpeakerDto
import com.altalio.app.data.model.NoteWeatherDto
import com.altalio.app.data.model.SegmentDto
import com.altalio.app.data.model.TodoDto
import com.altalio.app.data.model.TopicDto

import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A single shared instance whose two vars are global state. Every method reads dbHelper and
 * allowedRoots at call time, so reassigning them changes all later calls.
 */
object NoteLocalStore {

    // Directories under which resolved local files are accepted.
    var allowedRoots: List<File> = emptyList()
    /**
     * When this is null, each method that opens its own database returns an empty list, returns
     * null, or returns without writing. Methods that take a db parameter never read it.
     */
    var dbHelper: NoteDatabaseHelper? = null

    /**
     * ignoreUnknownKeys lets stored JSON with extra fields still decode. encodeDefaults=false and
     * explicitNulls=false leave default-valued and null properties out, so JSON columns and sync
     * payloads carry only the other values.
     */
    val json = Json {
        ignoreUnknownKeys = true
        prettyPrint = false
        encodeDefaults = false
        explicitNulls = false
    }

    /**
     * Both accessors give null when dbHelper is null; callers use that null to skip work instead
     * of throwing.
     */
    fun openReadableDatabase(): SQLiteDatabase? = dbHelper?.readableDatabase

    fun openWritableDatabase(): SQLiteDatabase? = dbHelper?.writableDatabase

    /**
     * The query is limited to one row, so with duplicate file_id rows only the first is read. The
     * result is null when there is no row or the status column is NULL. The return inside use
     * still closes the cursor.
     */
    fun getFileSyncStatus(db: SQLiteDatabase, fileId: String): String? {
        db.query("file_sync", arrayOf("status"), "file_id = ?", arrayOf(fileId), null, null, null, "1").use { cursor -> if (cursor.moveToNext()) return cursor.getNullableString("status") }
        return null
    }

    /**
     * Newest first. nowIsoTimestamp strings share one fixed-width format, so text ordering follows
     * time for values written with the same offset. Ties on updated_at fall back to created_at.
     */
    fun getAiActionResults(noteId: String): List<AiActionResultDto> {
        val db = openReadableDatabase() ?: return emptyList()
        return db.query(
            "ai_action_results",
            null,
            "note_id = ?",
            arrayOf(noteId),
            null,
            null,
            "updated_at DESC, created_at DESC"
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(cursor.readAiActionResult())
                }
            }
        }
    }

    /**
     * Upserts by id, and CONFLICT_REPLACE overwrites the whole row. It then reindexes the owning
     * note so action titles and results become searchable, and finally prunes the table.
     */
    fun saveAiActionResult(result: AiActionResultDto) {
        val db = openWritableDatabase() ?: return
        // A single timestamp fills both missing times, so a new result without times gets equal
        // created_at and updated_at.
        val now = nowIsoTimestamp()
        val values = ContentValues().apply {
            put("id", result.id)
            put("note_id", result.noteId)
            put("action_id", result.actionId)
            put("action_title", result.actionTitle)
            put("output_type", result.outputType)
            put("status", result.status)
            put("result_json", result.resultJson)
            put("result_markdown", result.resultMarkdown)
            put("error_message", result.errorMessage)
            put("card_type", result.cardType)
            put("created_at", result.createdAt ?: now)
            put("updated_at", result.updatedAt ?: now)
        }
        db.insertWithOnConflict(
            "ai_action_results",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
        // The note is looked up through its own readable database. If no note row exists for
        // noteId, the search index is left unchanged.
        getNoteById(result.noteId)?.let { updateNoteSearchIndex(db, it) }
        // Keep only the 500 most recent results
        runCatching {
            // The prune covers the whole table, not one note: the 501st-newest row onward is
            // deleted. Rows where both timestamps are NULL sort as '' and so go first. runCatching
            // discards any SQL error, so a failed prune never undoes the save that came before it.
            db.execSQL(
                """
                DELETE FROM ai_action_results
                WHERE id NOT IN (
                    SELECT id FROM ai_action_results
                    ORDER BY COALESCE(updated_at, created_at, '') DESC
                    LIMIT 500
                )
                """.trimIndent()
            )
        }
    }

    fun getPendingTodos(): List<TodoDto> {
        val db = openReadableDatabase() ?: return emptyList()
        db.query(
            "local_todos",
            null,
            "state != ?",
            arrayOf("deleted"),
            null,
            null,
            "due_date IS NULL, due_date ASC, " +
                "updated_at DESC, created_at DESC"
        ).use { cursor ->
            return buildList {
                while (cursor.moveToNext()) {
                    add(cursor.readTodo())
                }
            }
        }
    }

    fun markTodosSynced(todos: List<TodoDto>) {
        val db = openWritableDatabase() ?: return
        db.beginTransaction()
        try {
            todos.forEach { insertTodo(db, it, "synced") }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Builds the searchable body of a note as a list of trimmed, non-empty pieces. Each piece is
     * capped at 16,000 characters. The order is: clean text, raw text, segments, markers,
     * attachments, documents, links, then the stored AI results for note.id. Title, summary and
     * tags are not included; updateNoteSearchIndex puts those in their own FTS columns.
     */
    fun buildSearchText(db: SQLiteDatabase, note: NoteDto): List<String> {
        val document = buildList {
            appendSearchText(note.cleanText)
            appendSearchText(note.rawText)

            note.segments.forEach { segment ->
                appendSearchText(segment.text)
                appendSearchText(segment.translatedText)
            }

            note.markers.forEach { marker ->
                appendSearchText(marker.text)
            }

            note.attachments.forEach { attachment ->
                appendSearchText(attachment.type)
                appendSearchText(attachment.ocrText)
            }

            note.documents.forEach { doc ->
                appendSearchText(doc.name)
                appendSearchText(doc.title)
                appendSearchText(doc.author)
                appendSearchText(doc.content)
            }

            note.links.forEach { link ->
                appendSearchText(link.title)
                appendSearchText(link.description)
                appendSearchText(link.contentText)
                appendSearchText(link.type)
            }

            // Reads through the db handle passed in, so AI results written earlier in the same
            // transaction are included.
            db.query(
                "ai_action_results",
                null,
                "note_id = ?",
                arrayOf(note.id),
                null,
                null,
                "updated_at DESC, created_at DESC"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Both the markdown and the raw JSON of each result are indexed, so terms that
                    // appear only in resultJson also match.
                    val action = cursor.readAiActionResult()
                    appendSearchText(action.actionTitle)
                    appendSearchText(action.cardType)
                    appendSearchText(action.resultMarkdown)
                    appendSearchText(action.resultJson)
                }
            }
        }

        return document
    }

    /**
     * Example: "  hi  " adds "hi", while "   " and null add nothing. A 20,000-character value adds
     * only its first 16,000 characters.
     */
    fun MutableList<String>.appendSearchText(value: String?) {
        value
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { add(it.take(16_000)) }
    }

    /**
     * Returns non-trashed notes whose FTS row matches every cleaned term; archived notes are
     * included. Each returned note is fully loaded with its children, which costs several extra
     * queries per row.
     */
    fun searchNotes(query: String): List<NoteDto> {
        val db = openReadableDatabase() ?: return emptyList()
        // Keep only letters, digits, '_' and '-' so the FTS query stays well-formed
        val safeQuery = query.split("\\s+".toRegex())
            .map { it.replace(Regex("[^\\p{L}\\p{N}_-]"), "") }
            .filter { it.isNotBlank() }
            .joinToString(" ")

        // Example: "foo bar!" becomes "foo bar", which FTS reads as both terms required. Input
        // such as "* ?" cleans to nothing, and this guard returns an empty list instead of running
        // MATCH on an empty query.
        if (safeQuery.isBlank()) return emptyList()

        // Pinned notes come first, then notes by most recent update, then by creation time.
        val sql = """
            SELECT n.*
            FROM notes n
            JOIN note_fts ON n.id = note_fts.id
            WHERE note_fts MATCH ? AND n.is_trashed = 0
            ORDER BY n.is_pinned DESC, n.updated_at DESC, n.created_at DESC
        """.trimIndent()

        db.rawQuery(sql, arrayOf(safeQuery)).use { cursor ->
            return cursor.readNotes()
        }
    }

    /**
     * Deletes and then re-inserts, which keeps at most one FTS row per note id. This method opens
     * no transaction of its own; inside saveNote it shares the caller's transaction. A null title
     * or summary is stored as "", and tags are joined with spaces.
     */
    fun updateNoteSearchIndex(db: SQLiteDatabase, note: NoteDto) {
        db.delete("note_fts", "id = ?", arrayOf(note.id))
        // Pieces are joined with newlines, so words from separate fields never run together into
        // one token.
        val searchText = buildSearchText(db, note).joinToString(separator = "\n")
        val values = ContentValues().apply {
            put("id", note.id)
            put("title", note.title.orEmpty())
            put("body", searchText)
            put("summary", note.summary.orEmpty())
            put("tags", note.tags.joinToString(" "))
        }
        db.insert("note_fts", null, values)
    }

    /**
     * Oldest first. readNote uses this list when it is non-empty and falls back to documents_json
     * otherwise.
     */
    fun getDocuments(noteId: String): List<DocumentDto> {
        val db = openReadableDatabase() ?: return emptyList()
        return db.query(
            "documents",
            null,
            "note_id = ?",
            arrayOf(noteId),
            null,
            null,
            "created_at ASC"
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(cursor.readDocument())
                }
            }
        }
    }

    /**
     * The document's own noteId wins over the passed note id. fileUrl is stored in the path
     * column, which readDocument maps back to fileUrl. Missing timestamps are set to now.
     */
    private fun insertDocument(
        db: SQLiteDatabase,
        document: DocumentDto,
        noteId: String
    ) {
        val values = ContentValues().apply {
            put("id", document.id)
            put("note_id", document.noteId ?: noteId)
            put("name", document.name)
            put("type", document.type)
            put("title", document.title)
            put("author", document.author)
            put("content", document.content)
            put("extract_status", document.extractStatus)
            put("size", document.size)
            put("path", document.fileUrl)
            put("created_at", document.createdAt ?: nowIsoTimestamp())
            put("updated_at", document.updatedAt ?: nowIsoTimestamp())
        }
        db.insertWithOnConflict(
            "documents",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    // Replaces any document with the same id and saves the note as synced
    fun removeDocument(noteId: String, document: DocumentDto): NoteDto? {
        // Returns null and writes nothing when the note is not stored.
        val note = getNoteById(noteId) ?: return null
        // The passed document is always appended at the end after any entry with the same id is
        // dropped. Example: [a, b] with b' gives [a, b'], and [a, b] with a' gives [b, a'].
        val nextDocuments = note.documents
            .filterNot { it.id == document.id } + document
        val nextNote = note.copy(
            documents = nextDocuments,
            updatedAt = nowIsoTimestamp()
        )
        // saveNote rewrites the note row and upserts the document rows, all in one transaction.
        saveNote(nextNote, "synced")
        return nextNote
    }

    /**
     * Excludes rows whose sync_state is 'dirty_delete'. Results are ordered by sort_order, then by
     * creation time.
     */
    fun getTopics(): List<TopicDto> {
        val db = openReadableDatabase() ?: return emptyList()
        db.query(
            "topics",
            null,
            "sync_state != ?",
            arrayOf("dirty_delete"),
            null,
            null,
            "sort_order ASC, created_at ASC"
        ).use { cursor ->
            return buildList {
                while (cursor.moveToNext()) {
                    add(cursor.readTopic())
                }
            }
        }
    }

    fun getNotesByScope(scope: String): List<NoteDto> {
        val db = openReadableDatabase() ?: return emptyList()
        // The scope is trimmed and lowercased, so " Trashed " matches "trashed". Any unrecognised
        // scope returns notes that are neither trashed nor archived. "everything" passes a null
        // selection, so every row is returned.
        val selection = when (scope.trim().lowercase()) {
            "trashed" -> "is_trashed = 1"
            "archived" -> "is_trashed = 0 AND is_archived = 1"
            "all" -> "is_trashed = 0"
            "everything" -> null
            else -> "is_trashed = 0 AND is_archived = 0"
        }
        val orderBy = "is_pinned DESC, updated_at DESC, created_at DESC"
        db.query("notes", null, selection, null, null, null, orderBy).use { cursor ->
            return cursor.readNotes()
        }
    }

    /**
     * Returns null when there is no database or no matching row. The child lists are filled by
     * readNote through extra queries.
     */
    fun getNoteById(id: String): NoteDto? {
        val db = openReadableDatabase() ?: return null
        db.query(
            "notes",
            null,
            "id = ?",
            arrayOf(id),
            null,
            null,
            null,
        ).use { cursor ->
            return if (cursor.moveToFirst()) cursor.readNote() else null
        }
    }

    // Updates the pin/archive/trash flags, saves the note and queues the matching sync operation
    fun updateNoteFlags(
        id: String,
        isPinned: Boolean? = null,
        isArchived: Boolean? = null,
        isTrashed: Boolean? = null
    ): NoteDto? {
        // Returns null without writing or queuing anything when the note is missing. Null
        // arguments keep the current flag values.
        val note = getNoteById(id) ?: return null
        val updatedNote = note.copy(
            isPinned = isPinned ?: note.isPinned,
            isArchived = isArchived ?: note.isArchived,
            isTrashed = isTrashed ?: note.isTrashed,
            updatedAt = nowIsoTimestamp()
        )
        saveNote(
            updatedNote,
            when {
                // The first matching branch wins. Restoring (isTrashed=false) with no other flags
                // falls through to "dirty_update". Trashing outranks any archive or pin change
                // passed in the same call.
                isTrashed == true -> "dirty_trash"
                isArchived != null -> "dirty_archive"
                isPinned != null -> "dirty_pin"
                else -> "dirty_update"
            }
        )
        // Example: isPinned=true and isArchived=false give sync state "dirty_archive" and op
        // "unarchive_note"; the pin change gets no op of its own. isTrashed=false alone gives
        // "restore_note".
        val opType = when {
            isTrashed == true -> "trash_note"
            isTrashed == false -> "restore_note"
            isArchived == true -> "archive_note"
            isArchived == false -> "unarchive_note"
            isPinned == true -> "pin_note"
            isPinned == false -> "unpin_note"
            else -> "update_note"
        }
        // The payload is the whole updated note as JSON. The queue insert runs on its own, after
        // saveNote's transaction has already committed.
        enqueueNoteOperation(id, opType, json.encodeToString(updatedNote))
        return updatedNote
    }

    /**
     * Booleans are stored as 1 or 0. REPLACE overwrites the whole row when the id already exists.
     */
    fun insertContact(db: SQLiteDatabase, contact: ContactDto) {
        val values = ContentValues().apply {
            put("id", contact.id)
            put("name", contact.name)
            put("photo", contact.photo)
            put("email", contact.email)
            put("phone", contact.phone)
            put("remark", contact.remark)
            put("is_pinned", if (contact.isPinned) 1 else 0)
            put("is_archived", if (contact.isArchived) 1 else 0)
            put("pin_time", contact.pinTime)
            put("version", contact.version)
            put("created_at", contact.createdAt ?: nowIsoTimestamp())
            put("updated_at", contact.updatedAt ?: nowIsoTimestamp())
        }
        db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * A blank id falls back to fileId, and that value fills both id and sync_id. Timestamps here
     * are epoch milliseconds, unlike the ISO strings used by most other tables. note_id is always
     * stored as an empty string.
     */
    fun insertFileSync(db: SQLiteDatabase, fileSync: FileSyncDto) {
        val now = System.currentTimeMillis()
        val id = fileSync.id.ifBlank { fileSync.fileId }
        val values = ContentValues().apply {
            put("id", id)
            put("sync_id", id)
            put("note_id", "")
            put("file_id", fileSync.fileId)
            put("file_key", fileSync.storageKey)
            put("etag", fileSync.etag)
            put("status", fileSync.status)
            put("bytes_downloaded", fileSync.bytesUploaded)
            put("retry_count", fileSync.retryCount)
            put("last_modified", fileSync.updatedAt)
            put("created_at", now)
            put("updated_at", now)
        }
        db.insertWithOnConflict("file_sync", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * type is always 'card'. The title goes into content and the snapshot JSON into card.
     * updated_at is set to now on every write, even when the like carries its own times.
     */
    fun insertLike(db: SQLiteDatabase, like: LikeDto) {
        val values = ContentValues().apply {
            put("id", like.id)
            put("note_id", like.noteId)
            put("card_type", like.cardType)
            put("type", "card")
            put("content", like.title)
            put("card", like.snapshotJson)
            put("created_at", like.createdAt ?: nowIsoTimestamp())
            put("updated_at", nowIsoTimestamp())
        }
        db.insertWithOnConflict("likes", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Upserts by id; missing timestamps are set to now.
     */
    fun insertMemo(db: SQLiteDatabase, memo: MemoDto) {
        val values = ContentValues().apply {
            put("id", memo.id)
            put("note_id", memo.noteId)
            put("content", memo.content)
            put("title", memo.title)
            put("source", memo.source)
            put("version", memo.version)
            put("created_at", memo.createdAt ?: nowIsoTimestamp())
            put("updated_at", memo.updatedAt ?: nowIsoTimestamp())
        }
        db.insertWithOnConflict("memos", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // Writes the note row and its child rows; empty child lists fall back to the stored note's
    fun insertNote(db: SQLiteDatabase, note: NoteDto, syncState: String) {
        // The stored copy supplies fallbacks for fields the incoming note leaves empty or null; it
        // is null for a new note.
        val existing = getNoteById(note.id)
        // An empty incoming list counts as "not supplied" and the stored list is kept. These
        // merged lists are also what gets written to the child tables and the search index.
        val segments = note.segments.ifEmpty { existing?.segments ?: emptyList() }
        val markers = note.markers.ifEmpty { existing?.markers ?: emptyList() }
        val todos = note.todos.ifEmpty { existing?.todos ?: emptyList() }
        val attachments = note.attachments.ifEmpty { existing?.attachments ?: emptyList() }
        val documents = note.documents.ifEmpty { existing?.documents ?: emptyList() }

        val values = ContentValues().apply {
            put("id", note.id)
            put("uid", note.id)
            // An explicit version wins. Otherwise the stored version is incremented, and a new
            // note gets 0 (-1 + 1). Example: a stored version of 3 with a null incoming version
            // gives 4.
            put("version", note.version ?: ((existing?.version ?: -1) + 1))
            put("note_type", note.noteType)
            put("state", note.status)
            // Each classification field goes incoming value, then stored value, then a fixed
            // default, so the column is never NULL.
            put("data_category", note.dataCategory ?: existing?.dataCategory ?: "general")
            put("data_layer", note.dataLayer ?: existing?.dataLayer ?: "level2_occasional")
            put("storage_bucket", note.storageBucket ?: existing?.storageBucket ?: "secondary_occasional")
            put("classification_mode", note.classificationMode ?: existing?.classificationMode ?: "auto")
            put("topic_id", note.topicId ?: existing?.topicId)
            put("title", note.title)
            put("summary", note.summary)
            put("raw_text", note.rawText)
            put("clean_text", note.cleanText)
            put("audio_url", note.audioUrl)
            put("audio_url_snake", note.audioUrlSnake)
            // The duration is converted with toInt before storing, and null is stored as SQL NULL
            // rather than skipped.
            val audioDuration = note.audioDuration
            if (audioDuration != null) {
                put("audio_duration", audioDuration.toInt())
            } else {
                putNull("audio_duration")
            }
            put("tags_json", json.encodeToString<List<String>>(note.tags))
            // AI tags are not kept: every write resets the column to an empty JSON array.
            put("ai_tags_json", "[]")
            put("segments_json", json.encodeToString<List<SegmentDto>>(segments))
            put("markers_json", json.encodeToString<List<AudioMarkerDto>>(markers))
            put("todos_json", json.encodeToString<List<TodoDto>>(todos))
            put("attachments_json", json.encodeToString<List<AttachmentDto>>(attachments))
            put("documents_json", json.encodeToString<List<DocumentDto>>(documents))
            put(
                "source",
                note.source ?: note.rawText?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            )
            put("is_archived", if (note.isArchived) 1 else 0)
            put("is_pinned", if (note.isPinned) 1 else 0)
            put("is_trashed", if (note.isTrashed) 1 else 0)
            put("sync_state", syncState)
            // created_at keeps the stored creation time when the incoming note has none.
            // updated_at has no stored fallback and becomes now.
            put("created_at", note.createdAt ?: existing?.createdAt ?: nowIsoTimestamp())
            put("updated_at", note.updatedAt ?: nowIsoTimestamp())
            // Epoch milliseconds of the local write, separate from the ISO updated_at.
            put("local_updated_at", System.currentTimeMillis())
            put("parent_id", note.parentId ?: existing?.parentId)
            put("publish_url", note.publishUrl ?: existing?.publishUrl)
            // Events use the same rule as the child lists: an empty incoming list keeps the stored
            // events.
            put(
                "events",
                json.encodeToString<List<CalendarEventDto>>(note.events.ifEmpty { existing?.events ?: emptyList() })
            )
            // Location and weather are encoded only when present; otherwise the column is stored
            // as NULL.
            put("location", (note.location ?: existing?.location)?.let { json.encodeToString(it) })
            put("weather", (note.weather ?: existing?.weather)?.let { json.encodeToString(it) })
        }
        // The note row is written before its children. The child rows are upserted one by one and
        // are not cleared first.
        db.insertWithOnConflict("notes", null, values, SQLiteDatabase.CONFLICT_REPLACE)

        val noteId = note.id
        // A marker's own noteId wins over the note's id. Negative times are clamped to 0.
        markers.forEach { marker ->
            val markerValues = ContentValues().apply {
                put("id", marker.id)
                put("note_id", marker.noteId ?: noteId)
                put("time_ms", marker.timeMs.coerceAtLeast(0))
                put("type", marker.type)
                put("text", marker.text)
                put("created_at", marker.createdAt ?: nowIsoTimestamp())
            }
            db.insertWithOnConflict("audio_markers", null, markerValues, SQLiteDatabase.CONFLICT_REPLACE)
        }

        // Links are taken from the incoming note only, with no fallback to the stored note's
        // links.
        note.links.forEach { link ->
            val linkValues = ContentValues().apply {
                put("id", link.id)
                put("note_id", link.noteId ?: note.id)
                put("url", link.url)
                put("title", link.title)
                put("description", link.description)
                put("content_text", link.contentText)
                put("image", link.image)
                put("favicon", link.favicon)
                put("html_cache_path", link.htmlCachePath)
                put("type", link.type)
                put("created_at", link.createdAt ?: note.createdAt ?: nowIsoTimestamp())
                put("updated_at", link.updatedAt ?: note.updatedAt ?: nowIsoTimestamp())
            }
            db.insertWithOnConflict("links", null, linkValues, SQLiteDatabase.CONFLICT_REPLACE)
        }

        // sort_order is the list index, so reading by sort_order gives back this order. fileUrl
        // fills both file_url and local_path. The attachment type is not stored;
        // readImageAttachments always sets "image".
        attachments.forEachIndexed { index, attachment ->
            val attachmentValues = ContentValues().apply {
                put("id", attachment.id)
                put("note_id", attachment.noteId ?: noteId)
                put("file_url", attachment.fileUrl)
                put("local_path", attachment.fileUrl)
                put("ocr_text", attachment.ocrText)
                put("sort_order", index)
                put("created_at", attachment.createdAt ?: nowIsoTimestamp())
                put("updated_at", attachment.updatedAt ?: nowIsoTimestamp())
            }
            db.insertWithOnConflict("images", null, attachmentValues, SQLiteDatabase.CONFLICT_REPLACE)
        }

        documents.forEach { document ->
            insertDocument(db, document, noteId)
        }

        segments.forEachIndexed { index, segment ->
            val segmentValues = ContentValues().apply {
                // Example: note "n1", index 2, start 3.7 and end 5.2 give "trans_n1_2_3_5". The id
                // depends on the position and whole seconds, so saving the same list again
                // overwrites the same rows.
                put("id", "trans_${noteId}_${index}_${segment.start.toLong()}_${segment.end.toLong()}")
                put("note_id", noteId)
                put("audio_id", null as String?)
                // Seconds become milliseconds, truncated and clamped at 0. Example: 3.7 becomes
                // 3700.
                put("start_ms", (segment.start * 1000).toInt().coerceAtLeast(0))
                put("end_ms", (segment.end * 1000).toInt().coerceAtLeast(0))
                put("text", segment.text)
                put("speaker", segment.speaker)
                put("translated_text", segment.translatedText)
                put("translate_language", segment.translateLanguage)
                put("created_at", nowIsoTimestamp())
            }
            db.insertWithOnConflict("transcriptions", null, segmentValues, SQLiteDatabase.CONFLICT_REPLACE)
        }

        // The index is built from the merged lists, so children kept from the stored note remain
        // searchable.
        updateNoteSearchIndex(
            db,
            note.copy(markers = markers, segments = segments, attachments = attachments, documents = documents)
        )
    }

    /**
     * One transaction covers the note row, its child rows and the FTS entry, so an exception rolls
     * all of them back together. Nothing happens when there is no database.
     */
    fun saveNote(note: NoteDto, syncState: String) {
        val db = openWritableDatabase() ?: return
        db.beginTransaction()
        try {
            insertNote(db, note, syncState)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The id joins the note id and the speaker label, giving one row per label per note. Example:
     * note "n1" with label "S1" gives "n1:S1", and a later write for the same label replaces it.
     */
    fun insertNoteSpeaker(db: SQLiteDatabase, noteId: String, speaker: NoteSpeakerDto) {
        val values = ContentValues().apply {
            put("id", "$noteId:${speaker.speakerLabel}")
            put("note_id", noteId)
            put("speaker_label", speaker.speakerLabel)
            put("contact_id", speaker.contactId)
            put("display_name", speaker.displayName)
            put("contact_name", speaker.contactName)
            put("resolved_name", speaker.resolvedName)
            put("updated_at", nowIsoTimestamp())
        }
        db.insertWithOnConflict("note_speakers", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Clears both audio URL columns, adds a fixed tag at most once (distinct), and marks the row
     * synced. It then reindexes with the same changes applied to the passed copy. No other column
     * of the row is touched.
     */
    fun archiveAudioNote(db: SQLiteDatabase, note: NoteDto) {
        val tags = (note.tags + "音频已本机归档").distinct()
        val values = ContentValues().apply {
            putNull("audio_url")
            putNull("audio_url_snake")
            put("tags_json", json.encodeToString<List<String>>(tags))
            put("updated_at", nowIsoTimestamp())
            put("local_updated_at", System.currentTimeMillis())
            put("sync_state", "synced")
        }
        db.update("notes", values, "id = ?", arrayOf(note.id))
        updateNoteSearchIndex(db, note.copy(audioUrl = null, audioUrlSnake = null, tags = tags))
    }

    /**
     * Queues the operation with entityType fixed to "note".
     */
    fun enqueueNoteOperation(noteId: String, opType: String, payloadJson: String) {
        enqueueSyncOperation(
            entityId = noteId,
            opType = opType,
            payloadJson = payloadJson,
            entityType = "note"
        )
    }

    /**
     * Each call gets a new random UUID, so repeated operations on one entity are stored as
     * separate rows. Rows start with status "pending" and a created_at in epoch milliseconds. Does
     * nothing when there is no database.
     */
    fun enqueueSyncOperation(
        entityId: String,
        opType: String,
        payloadJson: String,
        entityType: String
    ) {
        val db = openWritableDatabase() ?: return
        val values = ContentValues().apply {
            put("id", UUID.randomUUID().toString())
            put("entity_type", entityType)
            put("entity_id", entityId)
            put("op_type", opType)
            put("payload_json", payloadJson)
            put("status", "pending")
            put("created_at", System.currentTimeMillis())
        }
        db.insert("sync_ops", null, values)
    }

    /**
     * The stored version is read first. A missing row or a failed query gives -1, so a new topic
     * gets version 0 and each later write adds 1. topic's own version field is not used.
     */
    fun insertTopic(db: SQLiteDatabase, topic: TopicDto, syncState: String) {
        val existingVersion = runCatching {
            db.query(
                "topics",
                arrayOf("version"),
                "id = ?",
                arrayOf(topic.id),
                null,
                null,
                null
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else -1 }
        }.getOrDefault(-1)

        val values = ContentValues().apply {
            put("id", topic.id)
            put("title", topic.title)
            put("description", topic.description)
            put("sort_order", topic.sortOrder)
            put("list_style", topic.listStyle)
            put("sort_type", topic.sortType)
            put("display_mode", topic.displayMode)
            put("version", existingVersion + 1)
            put("sync_state", syncState)
            put("created_at", topic.createdAt ?: nowIsoTimestamp())
            put("updated_at", topic.updatedAt ?: nowIsoTimestamp())
            put("local_updated_at", System.currentTimeMillis())
        }
        db.insertWithOnConflict("topics", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun insertTodo(db: SQLiteDatabase, todo: TodoDto, syncState: String) {
        val existingVersion = runCatching {
            db.query(
                "local_todos",
                arrayOf("version"),
                "id = ?",
                arrayOf(todo.id),
                null,
                null,
                null
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else -1 }
        }.getOrDefault(-1)

        val values = ContentValues().apply {
            put("id", todo.id)
            put("note_id", todo.noteId)
            put("title", todo.title)
            put("description", todo.description)
            put("priority", todo.priority)
            put("bucket", todo.bucket)
            put("due_date", todo.dueDate)
            put("state", todo.status)
            put("version", existingVersion + 1)
            put("sync_state", syncState)
            put("created_at", todo.createdAt ?: nowIsoTimestamp())
            put("updated_at", todo.updatedAt ?: nowIsoTimestamp())
            put("local_updated_at", System.currentTimeMillis())
        }
        db.insertWithOnConflict("local_todos", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // Moves every child row from one note id to another
    fun reassignNoteReferences(db: SQLiteDatabase, oldNoteId: String, newNoteId: String) {
        // Only these ten tables are rewritten. The notes row, note_fts and note_speakers are not
        // changed here.
        listOf(
            "audios" to "note_id",
            "images" to "note_id",
            "links" to "note_id",
            "memos" to "note_id",
            "chat_messages" to "note_id",
            "local_todos" to "note_id",
            "transcriptions" to "note_id",
            "audio_markers" to "note_id",
            "ai_action_results" to "note_id",
            "documents" to "note_id"
        ).forEach { (table, column) ->
            val values = ContentValues().apply { put(column, newNoteId) }
            // The column name comes from the fixed list above, and the note id is a bound
            // argument.
            db.update(table, values, "$column = ?", arrayOf(oldNoteId))
        }
    }

    // Turns a path or file:// URI into a canonical file, or null when it is not usable
    fun resolveLocalFile(path: String): File? {
        // Sources that isValidMediaSource rejects return null before any path handling.
        var candidate: String? = path.trim()
        if (!isValidMediaSource(candidate!!)) return null
        if (candidate.startsWith("file://", ignoreCase = true)) {
            // A file URI is converted to a plain path. A malformed URI gives null, and the check
            // below then returns null.
            candidate = runCatching { File(URI(candidate)) }.getOrNull()?.path
        }
        if (candidate == null) return null
        // canonicalFile resolves "..", "." and symbolic links, so isInAllowedRoot compares real
        // paths. An I/O error gives null.
        return runCatching { File(candidate).canonicalFile }.getOrNull()
    }

    /**
     * Matches the root itself or any path under root plus a separator, so "/data/app2" is not
     * inside "/data/app". Roots are compared exactly as given, without canonicalising. An empty
     * allowedRoots always gives false.
     */
    fun isInAllowedRoot(file: File): Boolean = allowedRoots.any { root ->
        file.path == root.path || file.path.startsWith(root.path + File.separator)
    }

    /**
     * parseTimestamp tries these in order. The first is the format nowIsoTimestamp writes, and the
     * last has no offset.
     */
    private val timestampPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd HH:mm:ss"
    )

    /**
     * Adds the trimmed value and a newline, and skips null or blank values entirely.
     */
    fun StringBuilder.appendLine(value: String?) {
        value
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                append(it)
                append('\n')
            }
    }

    /**
     * Iterates from the cursor's current position to the end. Each row starts several child
     * queries through readNote.
     */
    fun Cursor.readNotes(): List<NoteDto> = buildList {
        while (moveToNext()) {
            add(readNote())
        }
    }

    fun Cursor.readNote(): NoteDto {
        val noteId = readId()
        return NoteDto(
            id = noteId,
            uid = getNullableString("uid"),
            version = getNullableInt("version"),
            dataCategory = getNullableString("data_category")
                ?: "general",
            dataLayer = getNullableString("data_layer")
                ?: "level2_occasional",
            storageBucket = getNullableString("storage_bucket")
                ?: "secondary_occasional",
            classificationMode = getNullableString("classification_mode")
                ?: "auto",
            title = getNullableString("title"),
            summary = getNullableString("summary"),
            rawText = getNullableString("raw_text"),
            cleanText = getNullableString("clean_text"),
            noteType = getNullableString("note_type") ?: "general",
            audioUrl = getNullableString("audio_url"),
            audioUrlSnake = getNullableString("audio_url_snake"),
            status = getNullableString("state") ?: "draft",
            audioDuration = getNullableInt("audio_duration"),
            isPinned = getNullableInt("is_pinned") == 1,
            isArchived = getNullableInt("is_archived") == 1,
            isTrashed = getNullableInt("is_trashed") == 1,
            topicId = getNullableString("topic_id"),
            source = getNullableString("source"),
            tags = getNullableString("tags_json")
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { json.decodeFromString<List<String>>(it) }.getOrDefault(emptyList()) }
                ?: emptyList(),
            segments = readTranscriptionSegments(readId()),
            markers = readAudioMarkers(readId()),
            todos = readStoredTodos(),
            attachments = readImageAttachments(readId())
                .ifEmpty { readStoredAttachments() },
            documents = getDocuments(readId()).ifEmpty { readStoredDocuments() },
            links = readLinks(readId()),
            createdAt = getNullableString("created_at"),
            updatedAt = getNullableString("updated_at"),
            parentId = getNullableString("parent_id"),
            publishUrl = getNullableString("publish_url"),
            events = getNullableString("events")
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { json.decodeFromString<List<CalendarEventDto>>(it) }.getOrDefault(emptyList()) }
                ?: emptyList(),
            location = getNullableString("location")
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { json.decodeFromString<NoteLocationDto?>(it) }.getOrNull() },
            weather = getNullableString("weather")
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { json.decodeFromString<NoteWeatherDto?>(it) }.getOrNull() }
        )
    }

    /**
     * NULL columns take defaults: priority "medium", status "pending", bucket "now", title "".
     */
    fun Cursor.readTodo(): TodoDto = TodoDto(
        id = readId(),
        noteId = getNullableString("note_id"),
        title = getNullableString("title").orEmpty(),
        description = getNullableString("description"),
        dueDate = getNullableString("due_date"),
        priority = getNullableString("priority")
            ?: "medium",
        status = getNullableString("state")
            ?: "pending",
        createdAt = getNullableString("created_at"),
        updatedAt = getNullableString("updated_at"),
        bucket = getNullableString("bucket")
            ?: "now"
    )

    private fun Cursor.readStoredTodos(): List<TodoDto> = getNullableString("todos_json")
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { json.decodeFromString<List<TodoDto>>(it) }.getOrDefault(emptyList()) }
        ?: emptyList()

    private fun Cursor.readStoredAttachments(): List<AttachmentDto> = getNullableString("attachments_json")
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { json.decodeFromString<List<AttachmentDto>>(it) }.getOrDefault(emptyList()) }
        ?: emptyList()

    private fun Cursor.readStoredDocuments(): List<DocumentDto> = getNullableString("documents_json")
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { json.decodeFromString<List<DocumentDto>>(it) }.getOrDefault(emptyList()) }
        ?: emptyList()

    /**
     * Defaults: output type "markdown", status "success"; a NULL note id, action id or title
     * becomes "".
     */
    fun Cursor.readAiActionResult(): AiActionResultDto = AiActionResultDto(
        id = readId(),
        noteId = getNullableString("note_id").orEmpty(),
        actionId = getNullableString("action_id").orEmpty(),
        actionTitle = getNullableString("action_title").orEmpty(),
        outputType = getNullableString("output_type")
            ?: "markdown",
        status = getNullableString("status")
            ?: "success",
        resultJson = getNullableString("result_json"),
        resultMarkdown = getNullableString("result_markdown"),
        errorMessage = getNullableString("error_message"),
        cardType = getNullableString("card_type"),
        createdAt = getNullableString("created_at"),
        updatedAt = getNullableString("updated_at")
    )

    /**
     * Defaults: sort order 0, list style "list", sort type "updated", display mode "default".
     */
    fun Cursor.readTopic(): TopicDto = TopicDto(
        id = readId(),
        title = getNullableString("title").orEmpty(),
        description = getNullableString("description"),
        sortOrder = getNullableInt("sort_order") ?: 0,
        createdAt = getNullableString("created_at"),
        updatedAt = getNullableString("updated_at"),
        listStyle = getNullableString("list_style")
            ?: "list",
        sortType = getNullableString("sort_type")
            ?: "updated",
        displayMode = getNullableString("display_mode")
            ?: "default"
    )

    /**
     * The path column becomes fileUrl and a NULL type becomes "pdf". The id uses the same
     * empty-string fallback as readId.
     */
    fun Cursor.readDocument(): DocumentDto {
        val content = getNullableString("content")
        return DocumentDto(
            id = getNullableString("id").orEmpty(),
            noteId = getNullableString("note_id"),
            name = getNullableString("name"),
            type = getNullableString("type") ?: "pdf",
            title = getNullableString("title"),
            author = getNullableString("author"),
            content = content,
            content?.length,
            extractStatus = getNullableString("extract_status") ?: "success",
            size = getNullableLong("size"),
            fileUrl = getNullableString("path"),
            createdAt = getNullableString("created_at"),
            updatedAt = getNullableString("updated_at")
        )
    }

    /**
     * Missing counters and times become 0; updatedAt and lastError stay null.
     */
    fun Cursor.readSyncOperation(): SyncOpDto = SyncOpDto(
        id = readId(),
        entityType = getNullableString("entity_type").orEmpty(),
        entityId = getNullableString("entity_id").orEmpty(),
        opType = getNullableString("op_type").orEmpty(),
        payloadJson = getNullableString("payload_json").orEmpty(),
        status = getNullableString("status") ?: "pending",
        retryCount = getNullableInt("retry_count") ?: 0,
        lastError = getNullableString("last_error"),
        createdAt = getNullableLong("created_at") ?: 0L,
        updatedAt = getNullableLong("updated_at")
    )

    /**
     * Flags are true only for 1. A missing version becomes 0 and a NULL name becomes "".
     */
    fun Cursor.readContact(): ContactDto = ContactDto(
        id = readId(),
        name = getNullableString("name").orEmpty(),
        photo = getNullableString("photo"),
        email = getNullableString("email"),
        phone = getNullableString("phone"),
        remark = getNullableString("remark"),
        isPinned = getNullableInt("is_pinned") == 1,
        isArchived = getNullableInt("is_archived") == 1,
        pinTime = getNullableLong("pin_time"),
        version = getNullableInt("version") ?: 0,
        createdAt = getNullableString("created_at"),
        updatedAt = getNullableString("updated_at")
    )

    // Reads markers from their table, falling back to the note's stored JSON when none are found
    private fun Cursor.readAudioMarkers(noteId: String): List<AudioMarkerDto> {
        // Opens its own readable database instead of using the note cursor's. With no database the
        // list is empty, and the JSON fallback is used.
        val markers: List<AudioMarkerDto> = openReadableDatabase()?.query(
            "audio_markers",
            null,
            "note_id = ?",
            arrayOf(noteId),
            null,
            null,
            "time_ms ASC"
        )?.use { markerCursor ->
            buildList {
                while (markerCursor.moveToNext()) {
                    add(
                        AudioMarkerDto(
                            id = markerCursor.getNullableString("id").orEmpty(),
                            noteId = markerCursor.getNullableString("note_id"),
                            timeMs = markerCursor.getNullableInt("time_ms") ?: 0,
                            type = markerCursor.getNullableString("type") ?: "marker",
                            text = markerCursor.getNullableString("text"),
                            createdAt = markerCursor.getNullableString("created_at")
                        )
                    )
                }
            }
        } ?: emptyList()
        // A non-empty table result always wins over markers_json, even if the JSON holds different
        // markers.
        if (markers.isNotEmpty()) return markers

        return getNullableString("markers_json")
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { json.decodeFromString<List<AudioMarkerDto>>(it) }.getOrDefault(emptyList()) }
            ?: emptyList()
    }

    // Reads segments from the transcriptions table, falling back to the note's stored JSON when none are found
    private fun Cursor.readTranscriptionSegments(noteId: String): List<SegmentDto> {
        // Milliseconds are turned back into seconds. Example: start_ms 3700 gives 3.7.
        val segments: List<SegmentDto> = openReadableDatabase()?.query(
            "transcriptions",
            null,
            "note_id = ?",
            arrayOf(noteId),
            null,
            null,
            "start_ms ASC, end_ms ASC"
        )?.use { segmentCursor ->
            buildList {
                while (segmentCursor.moveToNext()) {
                    add(
                        SegmentDto(
                            start = (segmentCursor.getNullableInt("start_ms") ?: 0) / 1000.0,
                            end = (segmentCursor.getNullableInt("end_ms") ?: 0) / 1000.0,
                            text = segmentCursor.getNullableString("text").orEmpty(),
                            speaker = segmentCursor.getNullableString("speaker"),
                            translatedText = segmentCursor.getNullableString("translated_text"),
                            translateLanguage = segmentCursor.getNullableString("translate_language")
                        )
                    )
                }
            }
        } ?: emptyList()
        if (segments.isNotEmpty()) return segments

        return getNullableString("segments_json")
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { json.decodeFromString<List<SegmentDto>>(it) }.getOrDefault(emptyList()) }
            ?: emptyList()
    }

    /**
     * Every attachment read here has type "image", and the order follows sort_order and then
     * creation time. An empty result makes readNote fall back to attachments_json.
     */
    fun readImageAttachments(noteId: String): List<AttachmentDto> {
        val db = openReadableDatabase() ?: return emptyList()
        db.query(
            "images",
            null,
            "note_id = ?",
            arrayOf(noteId),
            null,
            null,
            "sort_order ASC, created_at ASC"
        ).use { imageCursor ->
            return buildList {
                while (imageCursor.moveToNext()) {
                    add(
                        AttachmentDto(
                            id = imageCursor.getNullableString("id").orEmpty(),
                            noteId = imageCursor.getNullableString("note_id"),
                            type = "image",
                            fileUrl = imageCursor.getNullableString("file_url"),
                            ocrText = imageCursor.getNullableString("ocr_text"),
                            createdAt = imageCursor.getNullableString("created_at"),
                            updatedAt = imageCursor.getNullableString("updated_at"),
                            sortOrder = imageCursor.getNullableInt("sort_order") ?: 0,
                        ),
                    )
                }
            }
        }
    }

    /**
     * There is no JSON fallback: no database or no rows gives an empty list.
     */
    private fun Cursor.readLinks(noteId: String): List<LinkDto> {
        openReadableDatabase()?.query(
            "links",
            null,
            "note_id = ?",
            arrayOf(noteId),
            null,
            null,
            "created_at ASC"
        )?.use { linkCursor ->
            return buildList {
                while (linkCursor.moveToNext()) {
                    add(
                        LinkDto(
                            id = linkCursor.getNullableString("id").orEmpty(),
                            noteId = linkCursor.getNullableString("note_id"),
                            url = linkCursor.getNullableString("url").orEmpty(),
                            title = linkCursor.getNullableString("title"),
                            description = linkCursor.getNullableString("description"),
                            contentText = linkCursor.getNullableString("content_text"),
                            image = linkCursor.getNullableString("image"),
                            favicon = linkCursor.getNullableString("favicon"),
                            htmlCachePath = linkCursor.getNullableString("html_cache_path"),
                            createdAt = linkCursor.getNullableString("created_at"),
                            updatedAt = linkCursor.getNullableString("updated_at"),
                            type = linkCursor.getNullableString("type")
                        )
                    )
                }
            }
        }
        return emptyList()
    }

    /**
     * A NULL content becomes "" and a missing version becomes 0.
     */
    fun Cursor.readMemo(): MemoDto = MemoDto(
        id = readId(),
        noteId = getNullableString("note_id"),
        content = getNullableString("content").orEmpty(),
        source = getNullableString("source"),
        createdAt = getNullableString("created_at"),
        updatedAt = getNullableString("updated_at"),
        title = getNullableString("title"),
        version = getNullableInt("version") ?: 0
    )

    /**
     * A NULL or missing id column gives "" instead of throwing.
     */
    fun Cursor.readId(): String = getNullableString("id").orEmpty()

    /**
     * Each pattern gets a new formatter, and a parse failure just moves on to the next pattern.
     * The result is epoch milliseconds, or null when no pattern fits or the value is blank. A
     * value with no offset is read by the third pattern in the device's default time zone.
     */
    fun parseTimestamp(value: String?): Long? = value
        ?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.let { source ->
            timestampPatterns.firstNotNullOfOrNull { pattern ->
                runCatching { SimpleDateFormat(pattern, Locale.US).parse(source)?.time }.getOrNull()
            }
        }

    /**
     * Uses the device's zone offset and second precision. A new SimpleDateFormat is made per call
     * because SimpleDateFormat instances are not thread-safe.
     */
    fun nowIsoTimestamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())

    /**
     * getColumnIndex returns -1 for a missing column, which gives null here instead of an
     * exception. This lets the readers run on partial projections such as getFileSyncStatus's
     * single column.
     */
    fun Cursor.getNullableString(name: String): String? {
        val index = getColumnIndex(name)
        return if (index < 0 || isNull(index)) null else getString(index)
    }

    /**
     * Same missing-or-NULL rule as getNullableString.
     */
    fun Cursor.getNullableInt(name: String): Int? {
        val index = getColumnIndex(name)
        return if (index < 0 || isNull(index)) null else getInt(index)
    }

    /**
     * Same rule again, reading the value as a Long.
     */
    fun Cursor.getNullableLong(name: String): Long? {
        val index = getColumnIndex(name)
        return if (index < 0 || isNull(index)) null else getLong(index)
    }
}
