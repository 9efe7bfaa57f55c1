/*
 * Replays queued offline operations against the server and writes the server's answers back into
 * the local stores. executeOperation routes each SyncOpDto by entity type. Each sync method then
 * branches on the op type and reads the current local copy of the entity, falling back to the JSON
 * payload queued with the op. It then calls the remote API and stores the returned row through
 * OfflineStore or NoteLocalStore. An op is marked complete only after its branch returns normally,
 * so any exception, including the error() raised when a response has no data, leaves it queued.
 * Creates replace the locally generated ID with the server-issued one in local tables, and request
 * bodies drop null fields through sendable.
 */
package app.sync2

import android.content.ContentValues
import app.data.local.NoteLocalStore
import app.data.local.OfflineStore
import app.data.local.SyncOpDto
import app.data.repository.NoteRepository
import app.storage.mergeDrafts
import app.util.DocumentTypes
import com.altalio.app.data.model.ContactDto
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.LikeDto
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteLocationRequest
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TodoDto
import com.altalio.app.data.model.TopicDto
import java.io.File
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Executes queued sync operations against the remote API. */
class SyncOperationHandler(
    val remoteApi: NoteRepository,
    val json: Json,
) {
    /** Dispatches the operation. */
    suspend fun executeOperation(op: SyncOpDto) {
        // Unknown entity types are completed without any remote call, so they leave the queue
        // without touching the server.
        when (op.entityType) {
            "note" -> syncNote(op)
            "document" -> syncDocument(op)
            "topic" -> syncTopic(op)
            "contact" -> syncContact(op)
            "memo" -> syncMemo(op)
            "like" -> syncLike(op)
            "todo" -> syncTodo(op)
            else -> OfflineStore.completeSyncOp(op.id)
        }
    }

    /** Executes a note operation. */
    suspend fun syncNote(op: SyncOpDto) {
        // A branch that throws skips the completeSyncOp call below and leaves the op queued. An op
        // type matching no branch falls through and is completed with no request.
        when (op.opType) {
            "create_note" -> syncCreateNote(op)
            "update_note" -> syncUpdateNote(op)
            "set_note_location" -> syncSetNoteLocation(op)
            "set_note_tags" -> syncSetNoteTags(op)
            "set_note_topic" -> syncSetNoteTopic(op)
            "trash_note" -> {
                // The returned note replaces the cached copy. A response with null data leaves the
                // cache unchanged, but the op is still completed.
                remoteApi.trashNote(op.entityId).data?.let { OfflineStore.saveNote(it) }
            }
            "archive_note" -> {
                remoteApi.setArchived(op.entityId, true).data?.let { OfflineStore.saveNote(it) }
            }
            "unarchive_note" -> {
                remoteApi.setArchived(op.entityId, false).data?.let { OfflineStore.saveNote(it) }
            }
            "pin_note" -> {
                remoteApi.setNotePinned(op.entityId, true).data?.let { OfflineStore.saveNote(it) }
            }
            "unpin_note" -> {
                remoteApi.setNotePinned(op.entityId, false).data?.let { OfflineStore.saveNote(it) }
            }
            "restore_note" -> {
                remoteApi.restoreNote(op.entityId).data?.let { OfflineStore.saveNote(it) }
            }
            "permanent_delete" -> {
                // The local row is deleted only after the remote call returns. If that call
                // throws, both the local delete and completion are skipped.
                remoteApi.deleteNote(op.entityId)
                OfflineStore.deleteNote(op.entityId)
            }
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /** Creates a queued note using the backend-generated ID. */
    private suspend fun syncCreateNote(op: SyncOpDto) {
        val localId = op.entityId
        // The current local row is preferred over the queued payload so edits made after queuing
        // are sent. The payload is used only when the row is gone.
        val localDto = OfflineStore.getNote(localId) ?: json.decodeFromString(NoteDto.serializer(), op.payloadJson)
        // Because sendable drops null values, a note with no clean_text omits that key rather than
        // sending null.
        val resp = remoteApi.api.createNote(
            mapOf(
                "title" to localDto.title,
                "raw_text" to localDto.rawText,
                "clean_text" to localDto.cleanText,
            ).sendable(),
        )
        val remote = resp.data ?: error(resp.message.ifBlank { "create note failed" })
        // This runs before tags are applied, so the tag update below can target remote.id, which
        // exists only once the create has succeeded.
        OfflineStore.reconcileNote(remote, localId)

        // Apply the note's tags once the server ID exists, skipping those starting with "本机".
        val syncTags = localDto.tags.filterNot { it.startsWith("本机") }
        if (syncTags.isNotEmpty()) {
            // The server's tag catalogue is fetched so names can be mapped to tag IDs. A failed or
            // empty response gives an empty catalogue and therefore no pairs.
            val tagsResp = remoteApi.fetchTags()
            val options = tagsResp.data?.items.orEmpty()
            val pairs = resolveTagNamesToPairs(options, syncTags)
            // If no name matches a catalogue tag, no tag request is sent at all.
            if (pairs.isNotEmpty()) {
                remoteApi.updateNoteTags(
                    noteId = remote.id,
                    pairs = pairs,
                    rawTagNames = syncTags,
                    isGlobal = false,
                )
            }
        }
    }

    /** Updates a note and retries once with a merged draft on a version conflict. */
    private suspend fun syncUpdateNote(op: SyncOpDto) {
        val localId = op.entityId
        val localDto = OfflineStore.getNote(localId) ?: json.decodeFromString(NoteDto.serializer(), op.payloadJson)
        // Sends cleanText when present, else rawText, together with the local version the edit was
        // based on.
        var response = remoteApi.updateNote(
            id = localDto.id,
            title = localDto.title,
            body = localDto.cleanText ?: localDto.rawText,
            version = localDto.version,
        )
        // A 409 must carry the server's current note. Its title and body are merged with the local
        // ones, and the update is resent once using the server's version. Example: local version 3
        // with the server at 5 gives a retry with version 5 and merged text.
        if (response.code == 409) {
            val remote = response.data ?: error("version conflict without remote payload")
            val merged = mergeDrafts(
                localDto.title.orEmpty(),
                localDto.cleanText ?: localDto.rawText.orEmpty(),
                remote.title.orEmpty(),
                remote.cleanText ?: remote.rawText.orEmpty(),
            )
            response = remoteApi.updateNote(
                id = localDto.id,
                title = merged.title,
                body = merged.body,
                version = remote.version,
            )
        }
        // This covers both the first response and the retried one. Missing data throws and keeps
        // the op queued.
        val remote = response.data ?: error(response.message.ifBlank { "update note failed" })
        OfflineStore.saveNote(remote)
    }

    /** Applies the note location, preferring the current local values over the queued payload. */
    private suspend fun syncSetNoteLocation(op: SyncOpDto) {
        // A payload that fails to decode becomes null instead of failing the op, leaving only the
        // local values.
        val queuedLocation = runCatching {
            json.decodeFromString(NoteLocationRequest.serializer(), op.payloadJson)
        }.getOrNull()
        val currentNote = OfflineStore.getNote(op.entityId)
        val currentLocation = currentNote?.location
        // Each field is chosen on its own: the local value when set, else the queued one. Example:
        // the local row has lat 1.0 and lng 2.0 but no address, and the payload has address "A".
        // The request sends 1.0, 2.0 and "A".
        val response = remoteApi.updateNoteLocation(
            noteId = op.entityId,
            latitude = currentLocation?.lat ?: queuedLocation?.lat,
            longitude = currentLocation?.lng ?: queuedLocation?.lng,
            address = currentLocation?.address ?: queuedLocation?.address,
        )
        val remote = response.data ?: error(response.message.ifBlank { "set note location failed" })
        OfflineStore.saveNote(remote)
    }

    /** Applies tags against the current tag catalogue and the current note row. */
    private suspend fun syncSetNoteTags(op: SyncOpDto) {
        // The payload must decode as a JSON object of string lists, or this throws. A missing
        // "tags" key gives an empty list.
        val payload = json.decodeFromString<Map<String, List<String>>>(op.payloadJson)
        val rawTagNames = payload["tags"].orEmpty()
        val tagsResp = remoteApi.fetchTags()
        val options = tagsResp.data?.items.orEmpty()
        // Matching is trimmed and case-insensitive, and each catalogue tag is used once even if
        // several names match it.
        val uniquePairs = resolveTagNamesToPairs(options, rawTagNames)
        if (uniquePairs.isNotEmpty()) {
            remoteApi.updateNoteTags(
                noteId = op.entityId,
                pairs = uniquePairs,
                rawTagNames = rawTagNames,
                isGlobal = false,
            )
        }
        // The local row stores the raw names as queued, even when none resolved and no request was
        // sent.
        OfflineStore.getNote(op.entityId)?.let { current ->
            OfflineStore.saveNote(current.copy(tags = rawTagNames))
        }
    }

    /** Moves a note while taking the destination from the current local row. */
    private suspend fun syncSetNoteTopic(op: SyncOpDto) {
        // The destination is read from the local row at sync time, not from the payload, so the
        // latest local topic is sent. A missing row or topic passes null.
        val currentTopicId = OfflineStore.getNote(op.entityId)?.topicId
        val response = remoteApi.moveNoteToTopic(op.entityId, currentTopicId)
        // A response without data throws, so the op stays queued and the local row is not
        // overwritten.
        val remote = response.data ?: error(response.message.ifBlank { "set note topic failed" })
        OfflineStore.saveNote(remote)
    }

    /** Executes a document upload or delete operation. */
    suspend fun syncDocument(op: SyncOpDto) {
        // Op types other than these two are completed with no remote call.
        if (op.opType == "delete_document") {
            remoteApi.api.deleteDocument(op.entityId)
        } else if (op.opType == "upload_document") {
            // Exceptions from the upload propagate, so completion below is skipped and the op
            // stays queued.
            uploadDocument(op)
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /** Uploads the attachment file captured in the queued document payload. */
    private suspend fun uploadDocument(op: SyncOpDto) {
        val documentDto = json.decodeFromString(DocumentDto.serializer(), op.payloadJson)
        // A missing, blank or nonexistent file path returns quietly. The caller then completes the
        // op, so that upload is not attempted again.
        val filePath = documentDto.fileUrl ?: return
        if (filePath.isBlank()) return
        val file = File(filePath)
        if (!file.exists()) return

        val db = NoteLocalStore.openReadableDatabase()
        // The note_id in the local documents row is preferred over the payload's. A missing
        // database, missing row or null column falls back to the payload value.
        val localNoteId = db?.query(
            "documents",
            arrayOf("note_id"),
            "id = ?",
            arrayOf(documentDto.id),
            null, null, null,
        )?.use { cursor ->
            cursor.takeIf { it.moveToFirst() && !it.isNull(0) }?.getString(0)
        }
        val noteId = localNoteId ?: documentDto.noteId
        // An ID beginning with "local_" is treated as one the server has not assigned yet.
        if (noteId.isNullOrBlank() || noteId.startsWith("local_")) {
            // The owning note has not reached the server yet; fail so the operation is retried.
            error("owning note not synced yet; retry later")
        }

        // If the MIME string cannot be parsed, toMediaTypeOrNull gives null and the file part is
        // sent without a content type.
        val type = DocumentTypes.mimeTypeFor(documentDto.type)
        // An empty file throws rather than returning. Unlike a missing path, this keeps the op in
        // the queue.
        if (!file.exists() || file.length() <= 0L) {
            throw IllegalArgumentException("文档为空")
        }
        val response = remoteApi.api.uploadDocument(
            file = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type.toMediaTypeOrNull())),
            noteId = noteId,
        )
        val remote = response.data ?: error(response.message.ifBlank { "upload document failed" })

        // Replace the local placeholder with the server row and refresh the parent note.
        val writableDb = NoteLocalStore.openWritableDatabase()
        if (writableDb != null) {
            // The placeholder row is removed by its local ID. The server row is attached through
            // the note's documents list below.
            writableDb.delete("documents", "id = ?", arrayOf(documentDto.id))
            NoteLocalStore.getNoteById(noteId)?.let { note ->
                val documents = note.documents.filterNot { it.id == documentDto.id || it.id == remote.id }
                NoteLocalStore.saveNote(
                    note.copy(
                        documents = documents + remote,
                        updatedAt = NoteLocalStore.nowIsoTimestamp(),
                    ),
                    "synced",
                )
            }
        }
        // The note is re-read after the write so OfflineStore receives the updated documents list.
        // This also runs when no writable database was available.
        NoteLocalStore.getNoteById(noteId)?.let { OfflineStore.saveNotes(listOf(it)) }
    }

    /** Executes a todo create, update, or delete operation. */
    suspend fun syncTodo(op: SyncOpDto) {
        when (op.opType) {
            "create_todo" -> {
                val localTodo = OfflineStore.getTodos().find { it.id == op.entityId } ?: json.decodeFromString(TodoDto.serializer(), op.payloadJson)
                val resp = remoteApi.api.createTodo(
                    mapOf(
                        "title" to localTodo.title,
                        "noteId" to localTodo.noteId,
                        "description" to localTodo.description,
                        "dueDate" to localTodo.dueDate,
                        "priority" to localTodo.priority,
                        "bucket" to localTodo.bucket,
                        "status" to "pending",
                    ).sendable(),
                )
                val remoteTodo = resp.data ?: error(resp.message.ifBlank { "create todo failed" })
                // If the server kept the local ID, only the synced flag changes. Otherwise the
                // local rows are rewritten under the server ID in one transaction.
                if (op.entityId == remoteTodo.id) {
                    NoteLocalStore.markTodosSynced(listOf(remoteTodo))
                } else {
                    val db = NoteLocalStore.openWritableDatabase()
                    if (db != null) {
                        db.beginTransaction()
                        try {
                            db.update("local_todos", ContentValues().apply { put("id", remoteTodo.id) }, "id = ?", arrayOf(op.entityId))
                            db.delete("local_todos", "id = ?", arrayOf(op.entityId))
                            NoteLocalStore.insertTodo(db, remoteTodo, "synced")
                            db.update("sync_ops", ContentValues().apply { put("entity_id", remoteTodo.id) }, "entity_id = ?", arrayOf(op.entityId))
                            db.setTransactionSuccessful()
                        } finally {
                            // The transaction is ended in finally, so on an exception none of the
                            // rewrites are committed.
                            db.endTransaction()
                        }
                    }
                }
                OfflineStore.saveTodos(listOf(remoteTodo))
            }
            "update_todo" -> {
                val localTodo = OfflineStore.getTodos().find { it.id == op.entityId } ?: json.decodeFromString(TodoDto.serializer(), op.payloadJson)
                // Unlike create, the update sends the local status as well.
                val resp = remoteApi.updateTodo(localTodo.id, localTodo.title, localTodo.description, localTodo.dueDate, localTodo.priority, localTodo.status)
                val remoteTodo = resp.data ?: error(resp.message.ifBlank { "update todo failed" })
                OfflineStore.replaceTodos(listOf(remoteTodo))
            }
            "delete_todo" -> {
                remoteApi.deleteTodo(op.entityId)
                // The local row is removed only after the remote delete returns. A null database
                // skips the local delete, but the op still completes.
                NoteLocalStore.openWritableDatabase()?.delete("local_todos", "id = ?", arrayOf(op.entityId))
            }
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /** Executes a topic create, update, or delete operation. */
    suspend fun syncTopic(op: SyncOpDto) {
        when (op.opType) {
            "create_topic" -> {
                // The current local topic wins over the queued payload, so edits made after
                // queuing are sent.
                val localTopic = OfflineStore.getTopics().find { it.id == op.entityId } ?: json.decodeFromString(TopicDto.serializer(), op.payloadJson)
                val resp = remoteApi.api.createTopic(
                    mapOf(
                        "title" to localTopic.title,
                        "description" to localTopic.description,
                        "sortOrder" to localTopic.sortOrder.toString(),
                    ).sendable(),
                )
                val remoteTopic = resp.data ?: error(resp.message.ifBlank { "create topic failed" })
                val db = NoteLocalStore.openWritableDatabase()
                if (db != null) {
                    db.beginTransaction()
                    try {
                        // The placeholder row is swapped for the server row in the same
                        // transaction that moves notes filed under the placeholder ID to the
                        // server ID.
                        db.delete("topics", "id = ?", arrayOf(op.entityId))
                        NoteLocalStore.insertTopic(db, remoteTopic, "synced")
                        db.update("notes", ContentValues().apply { put("topic_id", remoteTopic.id) }, "topic_id = ?", arrayOf(op.entityId))
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
                // Rewrite the cached topic list; failures here are ignored.
                val topics = OfflineStore.getTopics()
                // A null cacheFile skips the write, and any exception from encoding or writing is
                // swallowed so the op still completes.
                kotlin.runCatching {
                    val cacheFile = OfflineStore.cacheFile("topics.json")
                    cacheFile?.writeText(OfflineStore.json.encodeToString(kotlinx.serialization.builtins.ListSerializer(TopicDto.serializer()), topics), Charsets.UTF_8)
                }
            }
            "update_topic" -> {
                val localTopic = OfflineStore.getTopics().find { it.id == op.entityId } ?: json.decodeFromString(TopicDto.serializer(), op.payloadJson)
                // All display settings are sent along with title, description and sort order, read
                // from the local row when it exists.
                val resp = remoteApi.updateTopic(localTopic.id, localTopic.title, localTopic.description, localTopic.sortOrder, localTopic.listStyle, localTopic.sortType, localTopic.displayMode)
                val remoteTopic = resp.data ?: error(resp.message.ifBlank { "update topic failed" })
                OfflineStore.saveTopics(listOf(remoteTopic))
            }
            "delete_topic" -> {
                remoteApi.deleteTopic(op.entityId)
                // The local topic row is removed after the remote delete. Notes referencing it are
                // not changed here.
                NoteLocalStore.openWritableDatabase()?.delete("topics", "id = ?", arrayOf(op.entityId))
            }
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /** Executes a memo create, update, or delete operation. */
    suspend fun syncMemo(op: SyncOpDto) {
        when (op.opType) {
            "create_memo" -> {
                // The memo is read with a null argument to getMemos and matched by the op's entity
                // ID, falling back to the payload.
                val localMemo = OfflineStore.getMemos(null).find { it.id == op.entityId } ?: json.decodeFromString(MemoDto.serializer(), op.payloadJson)
                val resp = remoteApi.api.createMemo(
                    mapOf(
                        "content" to localMemo.content,
                        "title" to localMemo.title,
                        "source" to localMemo.source,
                        "noteId" to localMemo.noteId,
                    ).sendable(),
                )
                val remoteMemo = resp.data ?: error(resp.message.ifBlank { "create memo failed" })
                val db = NoteLocalStore.openWritableDatabase()
                if (db != null) {
                    db.beginTransaction()
                    try {
                        // The placeholder memo row is replaced by the server row inside one
                        // transaction.
                        db.delete("memos", "id = ?", arrayOf(op.entityId))
                        NoteLocalStore.insertMemo(db, remoteMemo)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }
            "update_memo" -> {
                // A memo still carrying a "local_memo_" ID has no server row to update, so no
                // request is made and the op completes. The create op reads the current local row
                // when it runs.
                if (!op.entityId.startsWith("local_memo_")) {
                    val localMemo = OfflineStore.getMemos(null).find { it.id == op.entityId }
                    // If the memo is no longer stored locally, nothing is sent and the op still
                    // completes.
                    if (localMemo != null) {
                        remoteApi.api.updateMemo(
                            localMemo.id,
                            mapOf(
                                "content" to localMemo.content,
                                "title" to localMemo.title,
                                "source" to localMemo.source,
                            ).sendable(),
                        )
                    }
                }
            }
            "delete_memo" -> {
                // Only the remote record is deleted here. No local table is touched in this
                // branch.
                remoteApi.api.deleteMemo(op.entityId)
            }
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /** Executes a contact create, update, or delete operation. */
    suspend fun syncContact(op: SyncOpDto) {
        when (op.opType) {
            "create_contact" -> {
                // The current local contact wins over the queued payload.
                val localContact = OfflineStore.getContacts().find { it.id == op.entityId } ?: json.decodeFromString(ContactDto.serializer(), op.payloadJson)
                val resp = remoteApi.api.createContact(
                    mapOf(
                        "name" to localContact.name,
                        "photo" to localContact.photo,
                        "email" to localContact.email,
                        "phone" to localContact.phone,
                        "remark" to localContact.remark,
                    ).sendable(),
                )
                val remoteContact = resp.data ?: error(resp.message.ifBlank { "create contact failed" })
                val db = NoteLocalStore.openWritableDatabase()
                if (db != null) {
                    db.beginTransaction()
                    try {
                        // The placeholder contact row is replaced by the server row inside one
                        // transaction.
                        db.delete("contacts", "id = ?", arrayOf(op.entityId))
                        NoteLocalStore.insertContact(db, remoteContact)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }
            "update_contact" -> {
                // A contact still carrying a "local_contact_" ID has no server row yet, so its
                // update is skipped and the op completes.
                if (!op.entityId.startsWith("local_contact_")) {
                    val localContact = OfflineStore.getContacts().find { it.id == op.entityId }
                    if (localContact != null) {
                        // The pinned and archived flags are sent as "true" or "false" strings,
                        // because the body map only holds strings.
                        remoteApi.api.updateContact(
                            localContact.id,
                            mapOf(
                                "name" to localContact.name,
                                "photo" to localContact.photo,
                                "email" to localContact.email,
                                "phone" to localContact.phone,
                                "remark" to localContact.remark,
                                "isPinned" to localContact.isPinned.toString(),
                                "isArchived" to localContact.isArchived.toString(),
                            ).sendable(),
                        )
                    }
                }
            }
            "delete_contact" -> {
                // Only the remote record is deleted here. No local table is touched in this
                // branch.
                remoteApi.api.deleteContact(op.entityId)
            }
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /** Executes a like create or delete operation. */
    suspend fun syncLike(op: SyncOpDto) {
        when (op.opType) {
            "create_like" -> {
                // The local like is read with a null argument to getLikes and matched by ID,
                // falling back to the payload.
                val localLike = OfflineStore.getLikes(null).find { it.id == op.entityId } ?: json.decodeFromString(LikeDto.serializer(), op.payloadJson)
                val resp = remoteApi.api.createLike(
                    mapOf(
                        "note_id" to localLike.noteId,
                        "card_type" to localLike.cardType,
                        "title" to localLike.title,
                        "snapshot_json" to localLike.snapshotJson,
                    ).sendable(),
                )
                val remoteLike = resp.data ?: error(resp.message.ifBlank { "create like failed" })
                val db = NoteLocalStore.openWritableDatabase()
                if (db != null) {
                    db.beginTransaction()
                    try {
                        // The placeholder like row is replaced by the server row inside one
                        // transaction.
                        db.delete("likes", "id = ?", arrayOf(op.entityId))
                        NoteLocalStore.insertLike(db, remoteLike)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }
            "delete_like" -> {
                // Only the remote record is deleted here. No local table is touched in this
                // branch.
                remoteApi.api.deleteLike(op.entityId)
            }
        }
        OfflineStore.completeSyncOp(op.id)
    }

    /**
     * The catalogue tags whose names are among [names] (compared trimmed, ignoring case), as tag
     * id to tag name, each tag once.
     */
    private fun resolveTagNamesToPairs(options: List<TagDto>, names: List<String>): List<Pair<String, String>> {
        // Example: names [" Work ", "work"] give wanted {"work"}. Catalogue tags "WORK" with id 1
        // and "work" with id 2 both match, giving [1 to "WORK", 2 to "work"]. A second catalogue
        // entry with id 1 would be dropped by distinctBy.
        val wanted = names.map { it.trim().lowercase() }.toSet()
        // The result follows catalogue order, not the order of names, and names with no catalogue
        // match are silently left out.
        return options.filter { it.name.trim().lowercase() in wanted }.distinctBy { it.id }.map { it.id to it.name }
    }

    /** The body as the API takes it: entries without a value are left out. */
    private fun Map<String, String?>.sendable(): Map<String, String> =
        buildMap { for ((key, value) in this@sendable) if (value != null) put(key, value) }
}
