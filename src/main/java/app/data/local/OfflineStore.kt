/*
 * Keeps the app's notes and related records on the device, with a SQLite database behind
 * NoteLocalStore as the main store and JSON files under the app's offline_cache folder as a second
 * copy or the only copy. Most reads try SQLite first and fall back to the matching JSON file. Most
 * writes update SQLite and then rewrite the file. Changes the server must learn about are queued
 * as rows in sync_ops, which a sync worker reads in order, marks done or failed, and later purges.
 * attachContext must run before anything else, because every file path and the database helper
 * hang off the state it sets.
 */
package app.data.local

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.storage.FusedSearchHit
import app.storage.KeywordExtractor
import app.storage.LocalSemanticSearchDocument
import app.data.local.NoteLocalStore.appendLine
import app.data.local.NoteLocalStore.getNullableString
import app.data.local.NoteLocalStore.readContact
import app.data.local.NoteLocalStore.readId
import app.data.local.NoteLocalStore.readMemo
import app.data.local.NoteLocalStore.readNotes
import app.data.local.NoteLocalStore.readSyncOperation
import app.util.SyncScheduler
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.ChatMessageDto
import com.altalio.app.data.model.ContactDto
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.FileSyncDto
import com.altalio.app.data.model.LikeDto
import com.altalio.app.data.model.LinkDto
import com.altalio.app.data.model.LinkPreviewResult
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteLocationDto
import com.altalio.app.data.model.NoteLocationRequest
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TodoDto
import com.altalio.app.data.model.TopicDto
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Offline local store.
 *
 * SQLite (via [NoteLocalStore]) is read first; JSON files in the `offline_cache`
 * directory under the app's files dir are kept alongside it and used as a fallback.
 */
object OfflineStore {
    /**
     * Shared decoder for every cache file; unknown keys are ignored, so files holding extra fields
     * still decode instead of falling back to an empty list.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * Application context kept for refreshWidget; it stays null until attachContext, and
     * refreshWidget does nothing while it is null.
     */
    private var appContext:  Context? = null
    /**
     * The offline_cache folder; while it is null, cacheFile returns null and every JSON read or
     * write quietly does nothing.
     */
    private var cacheDir:    File?    = null

    // ── Init ──────────────────────────────────────────────────────────────────

    fun attachContext(context: Context) {
        // The application context is stored rather than the passed one, so the singleton does not
        // hold on to an activity.
        appContext = context.applicationContext
        // mkdirs makes sure the folder exists before any cache file is written to it.
        cacheDir = java.io.File(context.filesDir, "offline_cache").also { it.mkdirs() }
        // Canonical forms of the files, cache and external cache folders become NoteLocalStore's
        // allowed roots; mapNotNull drops an absent external cache folder and any path that fails
        // to resolve.
        val roots = listOf(context.filesDir, context.cacheDir, context.externalCacheDir)
            .mapNotNull { dir -> runCatching { dir?.canonicalFile }.getOrNull() }
        NoteLocalStore.allowedRoots = roots

        // The helper is built only once, so a later call (for example, from another component)
        // keeps the existing database connection.
        if (NoteLocalStore.dbHelper == null) {
            NoteLocalStore.dbHelper = NoteDatabaseHelper(
                context.applicationContext,
                "ai_voice_note_local.db",
                null,
                17,
            )
        }
    }

    /**
     * Wipes every local table and then every cache file; any queued sync ops are lost with it.
     */
    fun clearAll() {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try {
                // Each delete has its own runCatching, so one table that fails to clear does not
                // stop the others, and the transaction is still committed.
                listOf(
                    "notes", "note_fts", "audios", "images", "links", "memos",
                    "chat_messages", "local_todos", "topics", "transcriptions",
                    "audio_markers", "sync_ops", "likes", "documents",
                    "contacts", "file_sync", "note_sync", "ai_action_results",
                ).forEach { table ->
                    runCatching { delete(table, null, null) }
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
        // The files are cleared after the SQLite commit and outside the transaction, so a file
        // that cannot be removed does not undo the database wipe.
        clearCacheFiles()
    }

    /**
     * Deletes only the direct children of offline_cache; does nothing before attachContext.
     */
    fun clearCacheFiles() { cacheDir?.listFiles()?.forEach { runCatching { it.delete() } } }

    /** The folder of the cache files, as the cache management screen lists and deletes them; null until attachContext. */
    val baseDir: File? get() = cacheDir

    /**
     * Returns all memos, or only those of one note when noteId is given, newest update first; an
     * unavailable database gives an empty list.
     */
    fun getMemos(noteId: String? = null): List<MemoDto> {
        val db = NoteLocalStore.openReadableDatabase() ?: return emptyList()
        val selection = if (noteId != null) "note_id = ?" else null
        val args = if (noteId != null) arrayOf(noteId) else null
        val out = mutableListOf<MemoDto>()
        // With noteId null, both selection and args are null, so the query has no WHERE clause.
        db.query("memos", null, selection, args, null, null, "updated_at DESC").use { c ->
            while (c.moveToNext()) out += c.readMemo()
        }
        return out
    }

    /**
     * Returns one note's memos in creation order, oldest first, unlike getMemos, which sorts by
     * update time.
     */
    fun getMemosForNote(noteId: String): List<MemoDto> {
        val db = NoteLocalStore.openReadableDatabase() ?: return emptyList()
        val out = mutableListOf<MemoDto>()
        db.query("memos", null, "note_id = ?", arrayOf(noteId), null, null, "created_at ASC").use { c ->
            while (c.moveToNext()) {
                // Built in place rather than with readMemo, so a missing id or content becomes an
                // empty string instead of null.
                out += MemoDto(
                    id = c.getNullableString("id").orEmpty(), noteId = c.getNullableString("note_id"),
                    content = c.getNullableString("content").orEmpty(),
                    source = c.getNullableString("source"),
                    createdAt = c.getNullableString("created_at"), updatedAt = c.getNullableString("updated_at"),
                )
            }
        }
        return out
    }

    /**
     * Removes a memo row and arranges its server-side counterpart inside one transaction; returns
     * true whenever the database could be opened.
     */
    fun deleteMemo(memoId: String): Boolean {
        var removed = false
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try {
                delete("memos", "id = ?", arrayOf(memoId))
                // An id with the local_memo_ prefix has its queued sync ops deleted, and no
                // delete_memo op is queued for it.
                if (memoId.startsWith("local_memo_")) {
                    delete("sync_ops", "entity_id = ?", arrayOf(memoId))
                } else {
                    // Any other id queues a delete_memo op whose JSON payload carries just the id.
                    NoteLocalStore.enqueueSyncOperation(memoId, "delete_memo", """{"id":"$memoId"}""", "memo")
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
            removed = true
        }
        return removed
    }

    /**
     * Replaces the cached chat of one note (and of one conversation when conversationId is given),
     * then trims the table to the most recent conversations.
     */
    fun replaceChatMessages(
        noteId: String,
        conversationId: String?,
        messages: List<ChatMessageDto>,
    ) {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try {
                // A blank or null conversationId clears every message of the note, not just those
                // with no conversation.
                if (!conversationId.isNullOrBlank()) {
                    delete("chat_messages", "note_id = ? AND conversation_id = ?", arrayOf(noteId, conversationId))
                } else {
                    delete("chat_messages", "note_id = ?", arrayOf(noteId))
                }
                // Rows are inserted in list order, so index is the message's position in the given
                // list.
                messages.forEachIndexed { index, message ->
                    insertWithOnConflict(
                        "chat_messages",
                        null,
                        ContentValues().apply {
                            // The id combines note, conversation, list position and a hex hash of
                            // the content. Two messages with equal text at different positions get
                            // different ids, and CONFLICT_REPLACE overwrites a row only when all
                            // four parts match.
                            put(
                                "id",
                                "chat_${noteId}_${conversationId.orEmpty()}_${index}_${Integer.toHexString(message.content.hashCode())}",
                            )
                            put("note_id", noteId)
                            put("conversation_id", conversationId)
                            put("role", message.role)
                            put("content", message.content)
                            put("reasoning", message.reasoning)
                            // Messages without a timestamp get the current time, so they count as
                            // recent in the pruning step below.
                            put("created_at", message.createdAt ?: NoteLocalStore.nowIsoTimestamp())
                        },
                        SQLiteDatabase.CONFLICT_REPLACE,
                    )
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
            // Keep at most the 100 most-recent distinct (note_id, conversation_id) groups.
            runCatching {
                // Groups rows by the key note_id|conversation_id and ranks groups by their newest
                // created_at string. Rows outside the top 100 groups are deleted. Runs after the
                // commit, and a failure is ignored.
                execSQL(
                    """
                    DELETE FROM chat_messages
                    WHERE note_id || '|' || COALESCE(conversation_id, '') NOT IN (
                        SELECT key FROM (
                            SELECT note_id || '|' || COALESCE(conversation_id, '') AS key,
                                   MAX(COALESCE(created_at, '')) AS latest
                            FROM chat_messages
                            GROUP BY key
                            ORDER BY latest DESC
                            LIMIT 100
                        )
                    )
                    """.trimIndent(),
                )
            }
        }
    }

    /**
     * Writes all likes in one transaction, so either every insertLike call commits or none does.
     */
    fun upsertLikes(likes: List<LikeDto>) {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction(); try { likes.forEach { NoteLocalStore.insertLike(this, it) }; setTransactionSuccessful() } finally { endTransaction() }
        }
    }

    /**
     * Writes all memos in one transaction through insertMemo, with the same all-or-nothing commit
     * as upsertLikes.
     */
    fun upsertMemos(memos: List<MemoDto>) {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction(); try { memos.forEach { NoteLocalStore.insertMemo(this, it) }; setTransactionSuccessful() } finally { endTransaction() }
        }
    }

    /**
     * Returns likes, optionally of one card type, newest first.
     */
    fun getLikes(cardType: String? = null): List<LikeDto> {
        val db = NoteLocalStore.openReadableDatabase() ?: return emptyList()
        val selection = if (cardType != null) "card_type = ?" else null
        val args = if (cardType != null) arrayOf(cardType) else null
        val out = mutableListOf<LikeDto>()
        db.query("likes", null, selection, args, null, null, "created_at DESC").use { c ->
            while (c.moveToNext()) {
                // Column names differ from the DTO fields: content fills title and card fills
                // snapshotJson; a null card_type reads as summary.
                out += LikeDto(
                    id = c.readId(), noteId = c.getNullableString("note_id"),
                    cardType = c.getNullableString("card_type") ?: "summary",
                    title = c.getNullableString("content"),
                    snapshotJson = c.getNullableString("card"),
                    createdAt = c.getNullableString("created_at"),
                )
            }
        }
        return out
    }

    /**
     * Deletes a like the same way deleteMemo deletes a memo, with the local_like_ prefix in place
     * of local_memo_, then asks for a sync run.
     */
    fun deleteLike(likeId: String): Boolean {
        var removed = false
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try {
                delete("likes", "id = ?", arrayOf(likeId))
                if (likeId.startsWith("local_like_")) {
                    delete("sync_ops", "entity_id = ?", arrayOf(likeId))
                } else {
                    NoteLocalStore.enqueueSyncOperation(likeId, "delete_like", """{"id":"$likeId"}""", "like")
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
            removed = true
        }
        refreshWidget()
        return removed
    }

    /**
     * Returns the 100 newest sync ops of any status, for display; the worker uses
     * getPendingSyncOps instead.
     */
    fun getRecentSyncOps(): List<SyncOpDto> {
        val db = NoteLocalStore.openReadableDatabase() ?: return emptyList()
        val out = mutableListOf<SyncOpDto>()
        // The eighth argument is the LIMIT clause, passed as a string.
        db.query(
            "sync_ops", null, null, null, null, null,
            "created_at DESC", "100",
        ).use { c -> while (c.moveToNext()) out += c.readSyncOperation() }
        return out
    }

    /**
     * Pinned contacts come first, and each group is ordered by most recent update.
     */
    fun getContacts(): List<ContactDto> {
        val db = NoteLocalStore.openReadableDatabase() ?: return emptyList()
        val out = mutableListOf<ContactDto>()
        db.query("contacts", null, null, null, null, null, "is_pinned DESC, updated_at DESC").use { c ->
            while (c.moveToNext()) out += c.readContact()
        }
        return out
    }

    /**
     * Templates live only in templates.json; a missing file or one that fails to decode gives an
     * empty list.
     */
    fun getTemplates(): List<TemplateDto> = runCatching {
        cacheFile("templates.json")?.takeIf { it.exists() }?.readText()
            ?.let { json.decodeFromString(ListSerializer(TemplateDto.serializer()), it) } ?: emptyList()
    }.getOrDefault(emptyList())

    /**
     * Merges by id into the existing file. Existing entries whose id is not in templates are kept,
     * the given ones replace or join them, and the result is sorted by id. Example: file [a, c]
     * and input [b, c'] give [a, b, c'].
     */
    fun saveTemplates(templates: List<TemplateDto>) {
        runCatching {
            cacheFile("templates.json")?.writeText(
                json.encodeToString(ListSerializer(TemplateDto.serializer()),
                    (getTemplates().filter { e -> templates.none { it.id == e.id } } + templates).sortedBy { it.id }),
            )
        }
    }

    /**
     * Rewrites templates.json without the given id and returns true only if the list got shorter;
     * an unknown id rewrites the same list and returns false.
     */
    fun deleteTemplate(templateId: String): Boolean {
        val current = getTemplates()
        val updated = current.filter { it.id != templateId }
        runCatching {
            cacheFile("templates.json")?.writeText(
                json.encodeToString(ListSerializer(TemplateDto.serializer()), updated),
            )
        }
        return updated.size != current.size
    }

    /**
     * Reads AI results for a note from SQLite, or, when SQLite has none, from the note's cache
     * file.
     */
    fun getAiResults2(noteId: String): List<AiActionResultDto> {
        val local = NoteLocalStore.getAiActionResults(noteId)
        if (local.isNotEmpty()) return local
        val fileName = aiResultsFileName(noteId)
        val cached = runCatching {
            val file = cacheFile(fileName)
            if (file?.exists() == true) json.decodeFromString(
                ListSerializer(AiActionResultDto.serializer()), file.readText(),
            ) else emptyList()
        }.getOrDefault(emptyList())
        // Results found only in the file are copied into SQLite, so the next call is answered from
        // the database.
        cached.forEach { NoteLocalStore.saveAiActionResult(it) }
        return cached
    }

    fun deleteAiResult(noteId: String, resultId: String): Boolean {
        // Read through getAiResults2 before the row goes, as it may fall back to the cache file
        // (copying its entries into SQLite) when SQLite has no rows for this note.
        val current = getAiResults2(noteId)
        // True only when SQLite reports at least one deleted row; an unavailable database counts
        // as false.
        val deleted = NoteLocalStore.openWritableDatabase()?.delete(
            "ai_action_results", "note_id = ? AND id = ?", arrayOf(noteId, resultId),
        )?.let { it > 0 } ?: false
        // The file is rewritten from the list read before the delete, minus the removed id.
        val updated = current.filter { it.id != resultId }
        runCatching {
            cacheFile(aiResultsFileName(noteId))?.writeText(
                json.encodeToString(ListSerializer(AiActionResultDto.serializer()), updated),
            )
        }
        // Success if either store lost the entry, so a result held only in the cache file still
        // counts as deleted.
        return deleted || updated.size != current.size
    }

    /**
     * The next batch for the sync worker: up to 40 ops with status pending or failed, oldest
     * first, so operations replay in the order they were queued.
     */
    fun getPendingSyncOps(): List<SyncOpDto> {
        val db = NoteLocalStore.openReadableDatabase() ?: return emptyList()
        val out = mutableListOf<SyncOpDto>()
        db.query(
            "sync_ops", null, "status IN (?, ?)", arrayOf("pending", "failed"), null, null,
            "created_at ASC", "40",
        ).use { c -> while (c.moveToNext()) out += c.readSyncOperation() }
        return out
    }

    /**
     * Marks an op done; it stays in the table until deleteDoneSyncOps runs.
     */
    fun completeSyncOp(opId: String) {
        NoteLocalStore.openWritableDatabase()?.update(
            "sync_ops",
            ContentValues().apply {
                put("status", "done")
                put("updated_at", System.currentTimeMillis())
            },
            "id = ?",
            arrayOf(opId),
        )
    }

    /**
     * Counts one more failed attempt and stores the error text. An op whose row is missing reads
     * as 0 attempts, and the update then changes nothing.
     */
    fun recordSyncFailure(opId: String, message: String) {
        val db = NoteLocalStore.openWritableDatabase() ?: return
        // The previous retry_count plus one. Example: 5 stored becomes 6.
        val retryCount = db.query("sync_ops", arrayOf("retry_count"), "id = ?", arrayOf(opId), null, null, null)
            .use { c -> if (c.moveToFirst()) c.getInt(0) else 0 } + 1
        // The count is capped at 99 so it stays bounded however often an op fails.
        val attempts = retryCount.coerceAtMost(99)
        db.update(
            "sync_ops",
            ContentValues().apply {
                // At 6 or more attempts the op becomes failed; below that it stays pending. Both
                // statuses are still returned by getPendingSyncOps.
                put("status", if (attempts >= 6) "failed" else "pending")
                put("retry_count", attempts)
                put("last_error", message)
                put("updated_at", System.currentTimeMillis())
            },
            "id = ?",
            arrayOf(opId),
        )
    }

    /**
     * Sets an op back to pending and clears its error, but keeps retry_count. Example: an op at 6
     * that fails once more goes to 7 and straight back to failed.
     */
    fun resetSyncOp(opId: String) {
        NoteLocalStore.openWritableDatabase()?.update(
            "sync_ops",
            ContentValues().apply {
                put("status", "pending")
                putNull("last_error")
                put("updated_at", System.currentTimeMillis())
            },
            "id = ?",
            arrayOf(opId),
        )
    }

    /**
     * Purges ops marked done by completeSyncOp; pending and failed ops stay.
     */
    fun deleteDoneSyncOps() {
        NoteLocalStore.openWritableDatabase()?.delete("sync_ops", "status = ?", arrayOf("done"))
    }

    /** Returns local topics from SQLite, falling back to the JSON cache. */
    fun getTopics(): List<TopicDto> {
        // A non-empty SQLite result wins; the JSON file is read only when SQLite returns nothing.
        val sqlite = NoteLocalStore.getTopics()
        if (sqlite.isNotEmpty()) return sqlite
        val cached = runCatching {
            cacheFile("topics.json")?.takeIf { it.exists() }?.readText()
                ?.let { json.decodeFromString(ListSerializer(TopicDto.serializer()), it) }
                ?: emptyList()
        }.getOrDefault(emptyList())
        return cached
    }

    /** Upserts topics into SQLite as synced and rewrites the JSON cache with them. */
    fun saveTopics(topics: List<TopicDto>) {
        // All topics are inserted in one transaction.
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try { topics.forEach { NoteLocalStore.insertTopic(this, it, "synced") }; setTransactionSuccessful() }
            finally { endTransaction() }
        }
        // Also write the JSON cache.
        runCatching {
            // The file is overwritten with exactly the given list and is not merged with what it
            // held before.
            cacheFile("topics.json")?.writeText(
                json.encodeToString(ListSerializer(TopicDto.serializer()), topics),
            )
        }
    }

    /**
     * Soft-deletes a topic locally (sets sync_state=dirty_delete, clears topic_id on notes)
     * and enqueues a delete_topic sync op.
     * @return true if the local database was available.
     */
    fun deleteTopic(topicId: String): Boolean {
        var changed = false
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try {
                // One timestamp is shared by the topic row, while local_updated_at holds epoch
                // milliseconds.
                val now = NoteLocalStore.nowIsoTimestamp()
                update(
                    "topics",
                    ContentValues().apply {
                        put("sync_state", "dirty_delete")
                        put("updated_at", now)
                        put("local_updated_at", System.currentTimeMillis())
                    },
                    "id = ?",
                    arrayOf(topicId),
                )
                // Clear topic_id from notes that referenced this topic.
                update(
                    "notes",
                    ContentValues().apply { putNull("topic_id") },
                    "topic_id = ?",
                    arrayOf(topicId),
                )
                // The delete op is queued in the same transaction as the soft delete, so the local
                // change and its sync op commit together.
                NoteLocalStore.enqueueSyncOperation(topicId, "delete_topic", """{"id":"$topicId"}""", "topic")
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
            // Set after the commit; true means the database opened, not that a topic row matched.
            changed = true
        }
        // Update JSON cache.
        val remaining = getTopics()
        runCatching {
            cacheFile("topics.json")?.writeText(
                json.encodeToString(ListSerializer(TopicDto.serializer()), remaining),
            )
        }
        refreshWidget()
        return changed
    }

    /**
     * Removes an image row, rebuilds the note's attachments_json from the remaining image rows,
     * and copies the refreshed note into notes.json. No transaction and no sync op are used.
     */
    fun deleteAttachment(noteId: String?, attachmentId: String) {
        NoteLocalStore.openWritableDatabase()?.apply {
            delete("images", "id = ?", arrayOf(attachmentId))
            if (noteId != null) {
                update("notes", ContentValues().apply {
                    // The JSON is rebuilt from the images table after the delete, so it lists
                    // exactly the images still stored for the note.
                    put("attachments_json", NoteLocalStore.json.encodeToString(ListSerializer(AttachmentDto.serializer()),
                        NoteLocalStore.readImageAttachments(noteId)))
                }, "id = ?", arrayOf(noteId))
            }
        }
        // The note is read back from SQLite, so the cache file gets the updated attachments.
        noteId?.let { NoteLocalStore.getNoteById(it)?.let { updated -> saveNotes(listOf(updated)) } }
    }

    /**
     * Deletes a document row and queues a server delete only when enqueueDelete is true; the same
     * flag decides whether a sync run is requested at the end.
     */
    fun deleteDocument(noteId: String?, documentId: String, enqueueDelete: Boolean) {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try {
                delete("documents", "id = ?", arrayOf(documentId))
                if (enqueueDelete) {
                    NoteLocalStore.enqueueSyncOperation(documentId, "delete_document",
                        """{"id":"$documentId"}""", "document")
                }
                setTransactionSuccessful()
            } finally { endTransaction() }
            // Runs after the transaction has ended, so documents_json is rebuilt from the table
            // once the delete is committed.
            if (noteId != null) update("notes", ContentValues().apply {
                put("documents_json", NoteLocalStore.json.encodeToString(ListSerializer(DocumentDto.serializer()),
                    NoteLocalStore.getDocuments(noteId)))
            }, "id = ?", arrayOf(noteId))
        }
        noteId?.let { NoteLocalStore.getNoteById(it)?.let { updated -> saveNotes(listOf(updated)) } }
        if (enqueueDelete) refreshWidget()
    }

    // ── Note mutations ────────────────────────────────────────────────────────

    fun saveNote(item: NoteDto) {
        // A note saved here is taken as matching the server, so it is stored as synced with no
        // sync op.
        NoteLocalStore.saveNote(item, syncState = "synced")
        // Each embedded AI result is stored through saveAiResult, which updates both SQLite and
        // the note's result file.
        item.aiResults.forEach { saveAiResult(it) }
        saveNotes(listOf(item))
    }

    /**
     * Removes the note and its full-text row together, then rewrites notes.json without it. No
     * sync op is queued.
     */
    fun deleteNote(noteId: String) {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try { delete("notes", "id = ?", arrayOf(noteId)); delete("note_fts", "id = ?", arrayOf(noteId)); setTransactionSuccessful() }
            finally { endTransaction() }
        }
        val remaining = getNotes().filterNot { it.id == noteId }
        runCatching { cacheFile("notes.json")?.writeText(json.encodeToString(ListSerializer(NoteDto.serializer()), remaining)) }
    }

    fun replaceTodos(items: List<TodoDto>) {
        NoteLocalStore.markTodosSynced(items)
        runCatching { cacheFile("todos.json")?.writeText(json.encodeToString(ListSerializer(TodoDto.serializer()), items)) }
    }

    fun deleteTodo(todoId: String): Boolean {
        // The let block yields true once the transaction commits, so the result is true whenever
        // the database opened; a missing database gives false.
        val deleted = NoteLocalStore.openWritableDatabase()?.let { db ->
            db.beginTransaction()
            try {
                db.update(
                    "local_todos",
                    ContentValues().apply {
                        put("state", "deleted")
                        put("sync_state", "dirty_delete")
                        put("updated_at", NoteLocalStore.nowIsoTimestamp())
                        put("local_updated_at", System.currentTimeMillis())
                    },
                    "id = ?",
                    arrayOf(todoId),
                )
                NoteLocalStore.enqueueSyncOperation(todoId, "delete_todo", """{"id":"$todoId"}""", "todo")
                db.setTransactionSuccessful()
                true
            } finally {
                db.endTransaction()
            }
        } ?: false
        val cachedTodos = runCatching {
            cacheFile("todos.json")?.takeIf { it.exists() }?.readText()
                ?.let { json.decodeFromString(ListSerializer(TodoDto.serializer()), it) } ?: emptyList()
        }.getOrDefault(emptyList())
        val remaining = cachedTodos.filterNot { it.id == todoId }
        runCatching {
            cacheFile("todos.json")?.writeText(
                json.encodeToString(ListSerializer(TodoDto.serializer()), remaining),
            )
        }
        refreshWidget()
        return deleted
    }

    /**
     * Tags exist only in tags.json; returns true only if an entry with that id was present.
     */
    fun deleteTag(tagId: String): Boolean {
        val current = getTags()
        val updated = current.filterNot { it.id == tagId }
        saveTags(updated)
        return updated.size != current.size
    }

    fun setNoteTrashed(noteId: String, isTrashed: Boolean): NoteDto? {
        // When updateNoteFlags returns null, nothing else runs and the caller gets null.
        val updated = NoteLocalStore.updateNoteFlags(noteId, isTrashed = isTrashed) ?: return null
        saveNotes(listOf(updated))
        refreshWidget()
        return updated
    }

    fun setNoteTags(noteId: String, tags: List<String>): NoteDto? {
        val current = NoteLocalStore.getNoteById(noteId) ?: return null
        // distinct removes repeated tags while keeping first-seen order. Example: [a, b, a]
        // becomes [a, b].
        val updated = current.copy(
            tags = tags.distinct(),
            updatedAt = NoteLocalStore.nowIsoTimestamp(),
        )
        // The dirty_tags state and the set_note_tags op, whose payload is {"tags":[...]}, are
        // written one after the other.
        NoteLocalStore.saveNote(updated, syncState = "dirty_tags")
        NoteLocalStore.enqueueNoteOperation(
            noteId,
            "set_note_tags",
            NoteLocalStore.json.encodeToString(
                MapSerializer(String.serializer(), ListSerializer(String.serializer())),
                mapOf("tags" to updated.tags),
            ),
        )
        saveNotes(listOf(updated))
        refreshWidget()
        return updated
    }

    /**
     * Sets or clears a note's location. queueServerSync decides between a local-only change stored
     * as synced and one stored as dirty_update with a queued set_note_location op.
     */
    fun setNoteLocation(
        noteId: String,
        lat: Double?,
        lng: Double?,
        label: String?,
        queueServerSync: Boolean,
    ): NoteDto? {
        val current = NoteLocalStore.getNoteById(noteId) ?: return null
        // The label is trimmed, and a blank label becomes a null address.
        val updated = current.copy(
            location = NoteLocationDto(lat = lat, lng = lng, address = label?.trim()?.takeIf { it.isNotEmpty() }),
            updatedAt = NoteLocalStore.nowIsoTimestamp(),
        )
        NoteLocalStore.saveNote(updated, syncState = if (queueServerSync) "dirty_update" else "synced")
        if (queueServerSync) {
            NoteLocalStore.enqueueNoteOperation(
                noteId,
                "set_note_location",
                NoteLocalStore.json.encodeToString(NoteLocationRequest.serializer(), NoteLocationRequest(lat, lng, label)),
            )
        }
        saveNotes(listOf(updated))
        // A sync run is requested only when an op was queued.
        if (queueServerSync) refreshWidget()
        return updated
    }

    // ── Note reads ────────────────────────────────────────────────────────────

    fun getNotes(): List<NoteDto> = runCatching {
        cacheFile("notes.json")?.takeIf { it.exists() }?.readText()
            ?.let { json.decodeFromString(ListSerializer(NoteDto.serializer()), it) } ?: emptyList()
    }.getOrDefault(emptyList())

    /**
     * Looks in SQLite first, then scans the cached list by id.
     */
    fun getNote(noteId: String): NoteDto? =
        NoteLocalStore.getNoteById(noteId) ?: getNotes().firstOrNull { it.id == noteId }

    /**
     * Returns a scoped list from SQLite, or, when that is empty, filters the cached notes by the
     * same scope names.
     */
    fun getNotesInScope(scope: String): List<NoteDto> {
        val local = NoteLocalStore.getNotesByScope(scope)
        if (local.isNotEmpty()) return local
        val all = getNotes()
        // The scope is trimmed and lower-cased, so " Archived " matches archived. Any unknown
        // scope, such as active, gives notes that are neither trashed nor archived.
        return when (scope.trim().lowercase()) {
            "archived" -> all.filter { !it.isTrashed && it.isArchived }
            "trashed" -> all.filter { it.isTrashed }
            "all" -> all.filterNot { it.isTrashed }
            "everything" -> all
            else -> all.filterNot { it.isTrashed || it.isArchived }
        }
    }

    // ── Note reconcile ────────────────────────────────────────────────────────

    fun reconcileNote(serverNote: NoteDto, localId: String) {
        // Equal ids mean the note was already known under its server id, so a plain overwrite is
        // enough.
        if (localId == serverNote.id) {
            NoteLocalStore.saveNote(serverNote, syncState = "synced")
        } else {
            // With a different local id, everything runs in one transaction. References are moved
            // to the server id, the local note and its full-text row are removed, the server note
            // is inserted, and queued sync ops are moved to the new id. Without the transaction, a
            // crash midway could leave rows pointing at an id that no longer exists.
            NoteLocalStore.openWritableDatabase()?.apply {
                beginTransaction()
                try {
                    NoteLocalStore.reassignNoteReferences(this, localId, serverNote.id)
                    delete("notes", "id = ?", arrayOf(localId))
                    delete("note_fts", "id = ?", arrayOf(localId))
                    NoteLocalStore.insertNote(this, serverNote, syncState = "synced")
                    update("sync_ops", ContentValues().apply { put("entity_id", serverNote.id) }, "entity_id = ?", arrayOf(localId))
                    setTransactionSuccessful()
                } finally { endTransaction() }
            }
        }
        // AI results and the cache file are updated after SQLite under the server id.
        serverNote.aiResults.forEach { saveAiResult(it) }
        saveNotes(listOf(serverNote))
    }

    /**
     * Gives each listed image its position in imageIds as sort_order; images not listed keep their
     * old value. There is no transaction.
     */
    fun reorderImages(noteId: String, imageIds: List<String>) {
        NoteLocalStore.openWritableDatabase()?.apply {
            imageIds.forEachIndexed { index, id ->
                update("images", ContentValues().apply { put("sort_order", index) }, "id = ?", arrayOf(id))
            }
            // attachments_json is rebuilt from the images table after the updates, so the note's
            // JSON follows the new order.
            val updated = NoteLocalStore.readImageAttachments(noteId)
            update("notes", ContentValues().apply {
                put("attachments_json", NoteLocalStore.json.encodeToString(ListSerializer(AttachmentDto.serializer()), updated))
            }, "id = ?", arrayOf(noteId))
        }
        // The refreshed note is read from SQLite before it is written to notes.json.
        NoteLocalStore.getNoteById(noteId)?.let { saveNotes(listOf(it)) }
    }

    // ── Search ───────────────────────────────────────────────────────────────

    fun searchNotes(query: String): List<NoteDto> {
        // A blank query skips all searching and returns the active notes from SQLite.
        val cleanQuery = query.trim()
        val results = if (cleanQuery.isBlank()) {
            NoteLocalStore.getNotesByScope("active")
        } else {
            // Full-text search through NoteLocalStore; any exception counts as no matches.
            val sqliteResults = runCatching { NoteLocalStore.searchNotes(cleanQuery) }.getOrDefault(emptyList())
            val likeResults = NoteLocalStore.openReadableDatabase()?.let { db ->
                val like = "%$cleanQuery%"
                // Untrashed notes whose own columns or full-text row contain the query. The nine
                // placeholders all get the same pattern, and DISTINCT removes duplicate notes from
                // the join.
                db.rawQuery("""
                    SELECT DISTINCT n.*
                    FROM notes n
                    LEFT JOIN note_fts f ON n.id = f.id
                    WHERE n.is_trashed = 0 AND (
                        n.title LIKE ? OR n.summary LIKE ? OR n.raw_text LIKE ? OR n.clean_text LIKE ? OR n.tags_json LIKE ?
                        OR f.title LIKE ? OR f.body LIKE ? OR f.summary LIKE ? OR f.tags LIKE ?
                    )
                    ORDER BY n.is_pinned DESC, n.updated_at DESC, n.created_at DESC
                """.trimIndent(), Array(9) { like }).use { c -> c.readNotes() }
            }.orEmpty()
            // A keyword scan over the active notes, which runs on each search with a non-blank
            // query.
            val semanticResults = NoteLocalStore.openReadableDatabase()?.let { db ->
                val searchable = NoteLocalStore.getNotesByScope("active")
                if (searchable.isEmpty()) return@let emptyList<NoteDto>()
                // Each note's searchable text is its title, summary, space-joined tags and the
                // extra lines from buildSearchText, one per line.
                val texts = searchable.map { note ->
                    buildString {
                        appendLine(note.title)
                        appendLine(note.summary)
                        appendLine(note.tags.joinToString(" "))
                        NoteLocalStore.buildSearchText(db, note).forEach { appendLine(it) }
                    }
                }
                val docs = searchable.mapIndexed { idx, note -> LocalSemanticSearchDocument(note.id, texts[idx]) }
                val byId = searchable.associateBy { it.id }
                // The limit equals the number of notes, so take(limit) below never drops a hit.
                val limit = searchable.size
                val queryTerms = if (limit > 0) KeywordExtractor.extractKeywords(cleanQuery) else emptySet()
                // A query with no extractable keywords skips this source.
                if (limit <= 0 || queryTerms.isEmpty()) return@let emptyList<NoteDto>()
                val normalizedQuery = KeywordExtractor.normalize(cleanQuery)
                docs.asSequence()
                    // Score each document by the query keywords and the whole query it contains.
                    .mapNotNull { doc ->
                        val text = KeywordExtractor.normalize(doc.text)
                        // The score is the share of query keywords found plus 1.0 when the whole
                        // normalized query appears. Example: 2 of 3 keywords plus the phrase gives
                        // 2/3 + 1.0 ≈ 1.67. Notes with no keyword and no phrase are dropped.
                        val matched = queryTerms.count { text.contains(it) }
                        val phraseBonus = if (normalizedQuery.isNotEmpty() && text.contains(normalizedQuery)) 1.0 else 0.0
                        if (matched == 0 && phraseBonus == 0.0) null
                        else FusedSearchHit(doc.noteId, matched.toDouble() / queryTerms.size + phraseBonus, matched)
                    }
                    .sortedWith(compareByDescending<FusedSearchHit> { it.finalScore })
                    .take(limit)
                    .toList()
                    .mapNotNull { byId[it.noteId] }
            }.orEmpty()
            // Only the ids matter for fusion; the note objects are looked up again by id
            // afterwards.
            val sqliteIds = sqliteResults.map { it.id }
            val likeIds = likeResults.map { it.id }
            val semanticIds = semanticResults.map { it.id }
            val rankedGroups = listOf(sqliteIds, likeIds, semanticIds).filter { it.isNotEmpty() }
            when {
                rankedGroups.isEmpty() -> emptyList()
                // With a single non-empty source, its list is returned in its own order. The
                // sources are checked in the order full-text, LIKE, keyword.
                rankedGroups.size == 1 -> sqliteResults.takeIf { it.isNotEmpty() } ?: likeResults.takeIf { it.isNotEmpty() } ?: semanticResults
                else -> {
                    // A note found by several sources appears more than once here; associateBy
                    // keeps one object per id.
                    val all = sqliteResults + likeResults + semanticResults
                    val byId = all.associateBy { it.id }
                    val limit = byId.size
                    // Reciprocal rank fusion over the non-empty result groups.
                    val hits = if (limit > 0) {
                        // A linked map keeps first-seen order, and sortedWith is stable, so equal
                        // scores stay in that order.
                        val scores = linkedMapOf<String, Double>()
                        val counts = mutableMapOf<String, Int>()
                        // Each source adds 1/(60 + rank) for rank 1, 2, and so on, and blank or
                        // repeated ids are skipped. Example: first in two sources gives 2/61 ≈
                        // 0.033, which beats first in only one (1/61 ≈ 0.016).
                        rankedGroups.forEach { ids ->
                            ids.filter { it.isNotBlank() }.distinct().forEachIndexed { index, id ->
                                scores[id] = (scores[id] ?: 0.0) + 1.0 / (60.0 + index + 1.0)
                                counts[id] = (counts[id] ?: 0) + 1
                            }
                        }
                        scores.map { (id, score) -> FusedSearchHit(id, score, counts[id] ?: 0) }
                            .sortedWith(compareByDescending<FusedSearchHit> { it.finalScore })
                            .take(limit)
                    } else {
                        emptyList()
                    }
                    // Ids are turned back into notes in fused order; ids with no loaded note are
                    // dropped.
                    hits.map { it.noteId }.mapNotNull(byId::get)
                }
            }
        }
        // When nothing was found, a case-insensitive substring check over the active notes' title,
        // summary, raw text, clean text and tags is the last resort; a blank query gives an empty
        // list here.
        return results.ifEmpty {
            if (query.isBlank()) emptyList() else {
                val normalized = query.trim()
                getNotesInScope("active").filter { note ->
                    listOfNotNull(note.title, note.summary, note.rawText, note.cleanText).any { it.contains(normalized, ignoreCase = true) }
                        || note.tags.any { it.contains(normalized, ignoreCase = true) }
                }
            }
        }
    }

    /**
     * Merges by id into notes.json and keeps the file sorted by id. Example: a file [a, b] with
     * items [b'] becomes [a, b'].
     */
    fun saveNotes(items: List<NoteDto>) {
        val merged = getNotes().filterNot { e -> items.any { it.id == e.id } }.plus(items).sortedBy { it.id }
        runCatching { cacheFile("notes.json")?.writeText(json.encodeToString(ListSerializer(NoteDto.serializer()), merged)) }
    }

    fun upsertNotes(items: List<NoteDto>) {
        // All notes are inserted as synced in one transaction, then their AI results and the cache
        // file are updated.
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try { items.forEach { NoteLocalStore.insertNote(this, it, syncState = "synced") }; setTransactionSuccessful() }
            finally { endTransaction() }
        }
        items.flatMap { it.aiResults }.forEach { saveAiResult(it) }
        saveNotes(items)
    }

    /**
     * Applies file-sync records in one transaction; they go only to SQLite, with no cache file.
     */
    fun applyFileSyncDelta(items: List<FileSyncDto>) {
        NoteLocalStore.openWritableDatabase()?.apply {
            beginTransaction()
            try { items.forEach { NoteLocalStore.insertFileSync(this, it) }; setTransactionSuccessful() }
            finally { endTransaction() }
        }
    }

    // ── AI results ────────────────────────────────────────────────────────────

    fun saveAiResult(result: AiActionResultDto) {
        // SQLite is written first. getAiResults2 reads the file only when SQLite has no rows for
        // the note, so the merged list normally comes from the database.
        NoteLocalStore.saveAiActionResult(result)
        // The result replaces any entry with the same id, and the list is sorted by id before the
        // note's file is rewritten.
        val merged = getAiResults2(result.noteId).filterNot { it.id == result.id }.plus(result).sortedBy { it.id }
        runCatching { cacheFile(aiResultsFileName(result.noteId))?.writeText(
            json.encodeToString(ListSerializer(AiActionResultDto.serializer()), merged),
        ) }
    }

    // ── Attachments ───────────────────────────────────────────────────────────

    fun addAttachment(noteId: String, attachment: AttachmentDto) {
        // A note not in SQLite is skipped silently, with no error and no cache change.
        val note = NoteLocalStore.getNoteById(noteId) ?: return
        // An attachment with an existing id is removed and appended again, so it moves to the end.
        val updatedAttachments = note.attachments.filterNot { it.id == attachment.id } + attachment
        val updated = note.copy(attachments = updatedAttachments, updatedAt = NoteLocalStore.nowIsoTimestamp())
        NoteLocalStore.saveNote(updated, syncState = "synced")
        NoteLocalStore.openWritableDatabase()?.insertWithOnConflict("images", null,
            ContentValues().apply {
                put("id", attachment.id); put("note_id", attachment.noteId ?: noteId)
                // The same fileUrl value fills both file_url and local_path.
                put("file_url", attachment.fileUrl); put("local_path", attachment.fileUrl)
                put("ocr_text", attachment.ocrText)
                // sort_order is the new attachment's index at the end of the list. Example: two
                // existing attachments plus a new one give 2.
                put("sort_order", updatedAttachments.lastIndex.coerceAtLeast(0))
                put("created_at", attachment.createdAt ?: NoteLocalStore.nowIsoTimestamp())
                put("updated_at", attachment.updatedAt ?: NoteLocalStore.nowIsoTimestamp())
            }, SQLiteDatabase.CONFLICT_REPLACE)
        saveNotes(listOf(updated))
    }

    // ── Tags ──────────────────────────────────────────────────────────────────

    fun getTags(): List<TagDto> = runCatching {
        cacheFile("tags.json")?.takeIf { it.exists() }?.readText()
            ?.let { json.decodeFromString(ListSerializer(TagDto.serializer()), it) } ?: emptyList()
    }.getOrDefault(emptyList())

    /**
     * Overwrites tags.json with exactly the given list; unlike saveTodos, it does not merge.
     */
    fun saveTags(tags: List<TagDto>) {
        runCatching { cacheFile("tags.json")?.writeText(json.encodeToString(ListSerializer(TagDto.serializer()), tags)) }
    }

    // ── Todos ─────────────────────────────────────────────────────────────────

    fun getTodos(): List<TodoDto> {
        val sqlite = NoteLocalStore.getPendingTodos()
        if (sqlite.isNotEmpty()) return sqlite
        return runCatching {
            cacheFile("todos.json")?.takeIf { it.exists() }?.readText()
                ?.let { json.decodeFromString(ListSerializer(TodoDto.serializer()), it) } ?: emptyList()
        }.getOrDefault(emptyList())
    }

    fun saveTodos(items: List<TodoDto>) {
        val cached = runCatching {
            cacheFile("todos.json")?.takeIf { it.exists() }?.readText()
                ?.let { json.decodeFromString(ListSerializer(TodoDto.serializer()), it) } ?: emptyList()
        }.getOrDefault(emptyList())
        val merged = cached.filterNot { e -> items.any { it.id == e.id } }.plus(items).sortedBy { it.id }
        runCatching { cacheFile("todos.json")?.writeText(json.encodeToString(ListSerializer(TodoDto.serializer()), merged)) }
    }

    // ── Link preview ─────────────────────────────────────────────────────────

    fun attachLinkPreview(note: NoteDto, preview: LinkPreviewResult) {
        // The link id comes from the note id and a hex hash of the URL, so the same URL on the
        // same note always gets the same id.
        val link = LinkDto(
            id = "link_${note.id}_${Integer.toHexString(preview.url.hashCode())}",
            noteId = note.id,
            url = preview.url,
            title = preview.title,
            description = preview.description,
            contentText = preview.contentText,
            image = preview.image,
            favicon = preview.favicon,
            type = preview.type,
        )
        // The note becomes a link note whose links list holds only this link; any earlier links
        // are replaced.
        NoteLocalStore.saveNote(note.copy(noteType = "link", links = listOf(link)), syncState = "synced")
        note.aiResults.forEach { saveAiResult(it) }
        // The note is read back from SQLite so the cache gets the stored form, or the input note
        // if that read gives nothing.
        saveNotes(listOf(NoteLocalStore.getNoteById(note.id) ?: note))
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    fun cacheFile(name: String): File? = cacheDir?.let { File(it, name) }

    /**
     * Replaces every character outside letters, digits, underscore, dot and hyphen with an
     * underscore, so a note id becomes one safe file name. Example: note/1:a becomes
     * ai_results_note_1_a.json. A blank result becomes unknown.
     */
    fun aiResultsFileName(noteId: String): String {
        val safe = Pattern.compile("[^A-Za-z0-9_.-]").matcher(noteId).replaceAll("_")
            .ifBlank { "unknown" }
        return "ai_results_$safe.json"
    }

    /**
     * Local time to the second with a zone offset such as +02:00; the US locale keeps the digits
     * ASCII.
     */
    fun nowTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())

    /**
     * Asks SyncScheduler to start a sync run; does nothing before attachContext has stored a
     * context.
     */
    fun refreshWidget() {
        val ctx = appContext ?: return
        SyncScheduler.enqueueKickSync(ctx)
    }
}
