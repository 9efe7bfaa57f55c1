package app.data.repository

import android.content.Context
import app.api.service.ApiService
import app.storage.LocalizedText
import app.data.local.NoteLocalStore
import app.data.local.OfflineStore
import app.network.PaymentRequiredException
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiActionResultListResult
import com.altalio.app.data.model.AiResultVersionsResult
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.AttachmentReorderRequest
import com.altalio.app.data.model.AudioMarkerRequest
import com.altalio.app.data.model.AudioNoteCreateRequest
import com.altalio.app.data.model.AudioNoteCreateResult
import com.altalio.app.data.model.AutoTagResult
import com.altalio.app.data.model.CalendarEventListResult
import com.altalio.app.data.model.ChatHistoryResult
import com.altalio.app.data.model.ChildClassroomProcessResult
import com.altalio.app.data.model.ContactDto
import com.altalio.app.data.model.DeviceConnectRequest
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DevicePairingConfirmRequest
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.EduOfferResult
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.LikeDto
import com.altalio.app.data.model.LikeListResult
import com.altalio.app.data.model.LinkClipRequest
import com.altalio.app.data.model.LinkParseResult
import com.altalio.app.data.model.LinkPreviewRequest
import com.altalio.app.data.model.LinkPreviewResult
import com.altalio.app.data.model.MemoDeleteResult
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.MemoListResult
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteListResult
import com.altalio.app.data.model.NoteLocationRequest
import com.altalio.app.data.model.NoteSpeakerDto
import com.altalio.app.data.model.NoteSummaryRequest
import com.altalio.app.data.model.ResourceDto
import com.altalio.app.data.model.ShareListResult
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TagListResult
import com.altalio.app.data.model.TaskEventListResult
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TemplateGenerateAsyncResult
import com.altalio.app.data.model.TemplateGenerateRequest
import com.altalio.app.data.model.TemplateGenerateResult
import com.altalio.app.data.model.TemplateListResult
import com.altalio.app.data.model.TodoCalendarResult
import com.altalio.app.data.model.TodoDto
import com.altalio.app.data.model.TodoListResult
import com.altalio.app.data.model.TopicDto
import com.altalio.app.data.model.TopicListResult
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The notes backend as the screens see it: notes, memos, topics, tags, templates, todos, likes,
 * attachments, documents, audio and AI results, each call going through [api]. Map bodies carry
 * only the keys whose values are set. What the backend returns is kept in OfflineStore; when it
 * cannot be reached, reads answer from there and changes are made there and queued for sync, with
 * the code [OFFLINE].
 */
class NoteRepository(val api: ApiService) {

    // ── notes ────────────────────────────────────────────────────────────────
    suspend fun getNote(noteId: String): ApiResponse<NoteDto> =
        orLocal({ api.getNote(noteId).keepNote() }) { OfflineStore.getNote(noteId) }

    /** One page of notes in a scope ("active", "archived", "trash", ...), 20 a page. */
    suspend fun fetchNotesPage(scope: String?, page: Int): ApiResponse<NoteListResult> =
        orLocal({ api.listNotes(page, PAGE_SIZE, scope).also { r -> r.data?.let { OfflineStore.upsertNotes(it.items) } } }) {
            val local = if (page > 1) emptyList() else OfflineStore.getNotesInScope(scope ?: "active")
            NoteListResult(local, local.size)
        }

    /** The first page of the notes that the list filter names. */
    suspend fun fetchNotes(filter: String?): ApiResponse<NoteListResult> = fetchNotesPage(filter, 1)

    /** The notes under [noteId]. */
    suspend fun getNotes(noteId: String): ApiResponse<NoteListResult> = api.listNoteChildren(noteId)

    suspend fun createNote(title: String?, content: String?, rawText: String?): ApiResponse<NoteDto> =
        api.createNote(fieldsOf("title" to title, "raw_text" to rawText, "clean_text" to content)).keepNote()

    /** Saves [content] into note [noteId], or into a new note when no id is given. */
    suspend fun saveNote(noteId: String?, title: String?, content: String): ApiResponse<NoteDto> =
        if (noteId.isNullOrBlank()) createNote(title, content, content) else updateNote(noteId, title, content, null)

    /**
     * Writes the title and text; a stale [version] is refused with 409 and the server's note.
     * Unreachable, it answers [OFFLINE] with no note, and the caller keeps its draft.
     */
    suspend fun updateNote(id: String, title: String?, body: String?, version: Int?): ApiResponse<NoteDto> =
        orLocal({
            api.updateNote(id, fieldsOf("title" to title, "clean_text" to body, "version" to version?.toString()))
                .also { r -> if (r.code == 0) r.data?.let(OfflineStore::saveNote) }
        }) { null }

    suspend fun trashNote(noteId: String): ApiResponse<NoteDto> =
        orLocal({ api.trashNote(noteId).keepNote() }) { OfflineStore.setNoteTrashed(noteId, true) }

    suspend fun restoreNote(noteId: String): ApiResponse<NoteDto> =
        orLocal({ api.restoreNote(noteId).keepNote() }) { OfflineStore.setNoteTrashed(noteId, false) }

    /** Deletes the note for good. */
    suspend fun deleteNote(noteId: String): ApiResponse<Boolean> =
        api.hardDeleteNote(noteId).also { OfflineStore.deleteNote(noteId) }

    suspend fun setArchived(noteId: String, archived: Boolean): ApiResponse<NoteDto> =
        orLocal({ (if (archived) api.archiveNote(noteId) else api.unarchiveNote(noteId)).keepNote() }) {
            NoteLocalStore.updateNoteFlags(noteId, isArchived = archived)?.also { OfflineStore.saveNotes(listOf(it)) }
        }

    suspend fun setNotePinned(noteId: String, pinned: Boolean): ApiResponse<NoteDto> =
        orLocal({ (if (pinned) api.pinNote(noteId) else api.unpinNote(noteId)).keepNote() }) {
            NoteLocalStore.updateNoteFlags(noteId, isPinned = pinned)?.also { OfflineStore.saveNotes(listOf(it)) }
        }

    suspend fun publishNote(noteId: String): ApiResponse<NoteDto> = api.publishNote(noteId).keepNote()

    suspend fun unpublishNote(noteId: String): ApiResponse<NoteDto> = api.unpublishNote(noteId).keepNote()

    /** Takes the note out of its parent note. */
    suspend fun moveToTopLevel(noteId: String): ApiResponse<NoteDto> =
        api.updateNote(noteId, mapOf("parent_id" to "")).keepNote()

    /** Puts the note into [topicId], or out of any topic when it is null. */
    suspend fun moveNoteToTopic(noteId: String, topicId: String?): ApiResponse<NoteDto> =
        api.updateNote(noteId, mapOf("topic_id" to topicId.orEmpty())).keepNote()

    suspend fun updateNoteLocation(
        noteId: String,
        latitude: Double?,
        longitude: Double?,
        address: String?,
    ): ApiResponse<NoteDto> = orLocal({ api.updateNoteLocation(noteId, NoteLocationRequest(latitude, longitude, address)).keepNote() }) {
        OfflineStore.setNoteLocation(noteId, latitude, longitude, address, true)
    }

    suspend fun summarizeNote(noteId: String, templateId: String?, version: Int?): ApiResponse<NoteDto> =
        api.summarizeNote(noteId, NoteSummaryRequest(templateId.orEmpty(), version)).keepNote()

    /** Unreachable, the notes kept on the device are searched. */
    suspend fun searchNotes(keyword: String): ApiResponse<NoteListResult> =
        orLocal({ api.search(keyword) }) { OfflineStore.searchNotes(keyword).let { NoteListResult(it, it.size) } }

    // ── memos ────────────────────────────────────────────────────────────────
    suspend fun listMemos(noteId: String? = null): ApiResponse<MemoListResult> =
        orLocal({ api.memos(noteId).also { r -> r.data?.let { OfflineStore.upsertMemos(it.memos) } } }) {
            OfflineStore.getMemos(noteId).let { MemoListResult(it, it.size) }
        }

    suspend fun createMemo(content: String, title: String?, source: String?, noteId: String?): ApiResponse<MemoDto> =
        api.createMemo(fieldsOf("content" to content, "title" to title, "source" to source, "noteId" to noteId))
            .also { r -> r.data?.let { OfflineStore.upsertMemos(listOf(it)) } }

    suspend fun updateMemo(memo: MemoDto): ApiResponse<MemoDto> =
        api.updateMemo(memo.id, fieldsOf("content" to memo.content, "title" to memo.title, "source" to memo.source))
            .also { r -> r.data?.let { OfflineStore.upsertMemos(listOf(it)) } }

    suspend fun deleteMemo(memoId: String): ApiResponse<MemoDeleteResult> =
        orLocal({ api.deleteMemo(memoId) }) { OfflineStore.deleteMemo(memoId); MemoDeleteResult(memoId) }

    // ── topics ───────────────────────────────────────────────────────────────
    suspend fun loadTopicList(): ApiResponse<TopicListResult> =
        orLocal({ api.listTopics().also { r -> r.data?.let { OfflineStore.saveTopics(it.items) } } }) {
            OfflineStore.getTopics().let { TopicListResult(it, it.size) }
        }

    /** The topics, as the folders of the note list. */
    suspend fun fetchFolders(): List<FolderDto> =
        loadTopicList().data?.items.orEmpty().map { FolderDto(it.id, it.title) }

    /** The names of the topics, for grouping notes. */
    suspend fun fetchNoteGroups(): List<String> = loadTopicList().data?.items.orEmpty().map { it.title }

    suspend fun createTopic(title: String, description: String? = null, sortOrder: Int = 0): ApiResponse<TopicDto> =
        api.createTopic(fieldsOf("title" to title, "description" to description, "sortOrder" to sortOrder.toString()))

    /** Changes only the fields that are given. */
    suspend fun updateTopic(
        id: String,
        name: String? = null,
        description: String? = null,
        sortOrder: Int? = null,
        viewStyle: String? = null,
        sortType: String? = null,
        displayMode: String? = null,
    ): ApiResponse<TopicDto> = api.updateTopic(
        id,
        fieldsOf(
            "title" to name,
            "description" to description,
            "sortOrder" to sortOrder?.toString(),
            "listStyle" to viewStyle,
            "sortType" to sortType,
            "displayMode" to displayMode,
        ),
    )

    suspend fun renameTopic(id: String, title: String): ApiResponse<TopicDto> = updateTopic(id, name = title)

    suspend fun updateTopicSortType(id: String, sortType: String): ApiResponse<TopicDto> =
        updateTopic(id, sortType = sortType)

    suspend fun updateTopicListStyle(id: String, listStyle: String): ApiResponse<TopicDto> =
        updateTopic(id, viewStyle = listStyle)

    /** Moves the note into the topic, or out of it when it is already there. */
    suspend fun toggleTopicNote(topicId: String, noteId: String): ApiResponse<NoteDto> {
        val current = getNote(noteId).data?.topicId
        return moveNoteToTopic(noteId, if (current == topicId) null else topicId)
    }

    suspend fun deleteTopic(id: String): ApiResponse<Boolean> = orLocal({ api.deleteTopic(id) }) { OfflineStore.deleteTopic(id) }

    // ── tags ─────────────────────────────────────────────────────────────────
    suspend fun fetchTags(): ApiResponse<TagListResult> =
        orLocal({ api.listTags().also { r -> r.data?.let { OfflineStore.saveTags(it.items) } } }) {
            OfflineStore.getTags().let { TagListResult(it, it.size) }
        }

    suspend fun saveTag(name: String, color: String?): ApiResponse<TagDto> =
        api.createTag(fieldsOf("name" to name, "color" to color?.takeIf { it.isNotBlank() }))

    suspend fun updateTag(id: String, name: String, color: String?): ApiResponse<TagDto> =
        api.updateTag(id, fieldsOf("name" to name, "color" to color?.takeIf { it.isNotBlank() }))

    suspend fun deleteTag(id: String): ApiResponse<Boolean> = api.deleteTag(id).also { OfflineStore.deleteTag(id) }

    /**
     * Sets the note's tags to the catalogue tags in [pairs] (tag id to name). [rawTagNames] are the
     * names as the user gave them; [isGlobal] also keeps them as the note's own tag names.
     */
    suspend fun updateNoteTags(
        noteId: String,
        pairs: List<Pair<String, String>>,
        rawTagNames: List<String>,
        isGlobal: Boolean,
    ): ApiResponse<Boolean> {
        val payload = mutableMapOf("tag_ids" to pairs.map { it.first })
        if (isGlobal) payload["names"] = rawTagNames
        return orLocal({ api.bindNoteTags(noteId, payload) }) { OfflineStore.setNoteTags(noteId, rawTagNames) != null }
    }

    /** Lets the server tag the note; [mode] is the auto-tag setting. */
    suspend fun fetchAutoTags(noteId: String, mode: String?): ApiResponse<AutoTagResult> =
        api.autoTags(fieldsOf("note_id" to noteId, "mode" to mode))

    suspend fun autoTag(noteId: String): ApiResponse<AutoTagResult> = fetchAutoTags(noteId, null)

    // ── templates ────────────────────────────────────────────────────────────
    suspend fun listTemplates(): ApiResponse<TemplateListResult> =
        orLocal({ api.listTemplates().also { r -> r.data?.let { OfflineStore.saveTemplates(it.items) } } }) {
            OfflineStore.getTemplates().let { TemplateListResult(it, it.size) }
        }

    suspend fun createTemplate(name: String, category: String, description: String?, prompt: String): ApiResponse<TemplateDto> =
        api.createTemplate(fieldsOf("name" to name, "category" to category, "description" to description, "prompt" to prompt))

    suspend fun updateTemplate(
        id: String,
        name: String,
        category: String,
        description: String?,
        prompt: String,
    ): ApiResponse<TemplateDto> =
        api.updateTemplate(id, fieldsOf("name" to name, "category" to category, "description" to description, "prompt" to prompt))

    suspend fun deleteTemplate(id: String): ApiResponse<Boolean> = api.deleteTemplate(id).also { OfflineStore.deleteTemplate(id) }

    suspend fun generateTemplate(templateId: String, noteId: String): ApiResponse<TemplateGenerateResult> =
        api.generateTemplate(templateId, TemplateGenerateRequest(noteId))

    suspend fun startTemplateGeneration(
        templateId: String,
        request: TemplateGenerateRequest,
    ): ApiResponse<TemplateGenerateAsyncResult> = api.generateTemplateAsync(templateId, request)

    suspend fun listTaskEvents(noteId: String, afterId: String?, taskType: String?, limit: Int): ApiResponse<TaskEventListResult> =
        api.taskEvents(noteId, afterId, null, taskType, limit)

    // ── AI results ───────────────────────────────────────────────────────────
    suspend fun listAiActionResults(noteId: String): ApiResponse<AiActionResultListResult> =
        orLocal({ api.listNoteAiResults(noteId).keepAiResults() }) { OfflineStore.getAiResults2(noteId).let { AiActionResultListResult(it, it.size) } }

    /** The smart cards of a note. */
    suspend fun fetchAiAction(noteId: String): ApiResponse<AiActionResultListResult> =
        orLocal({ api.listAiCards(noteId).keepAiResults() }) { OfflineStore.getAiResults2(noteId).let { AiActionResultListResult(it, it.size) } }

    suspend fun fetchNoteVersions(noteId: String, resultId: String): ApiResponse<AiResultVersionsResult> =
        api.listAiResultVersions(noteId, resultId)

    /** Makes version [versionId] the current one of AI result [triggerId]. */
    suspend fun runAiAction(noteId: String, triggerId: String, versionId: String): ApiResponse<AiActionResultDto> =
        api.restoreAiResultVersion(noteId, triggerId, versionId)

    suspend fun deleteAiResult(noteId: String, resultId: String): ApiResponse<Boolean> =
        api.deleteAiResult(noteId, resultId).also { OfflineStore.deleteAiResult(noteId, resultId) }

    /** Rewrites the [selection] of [text] in the way [mode] names. */
    suspend fun rewrite(text: String, mode: String, selection: IntRange): ApiResponse<AiActionResultDto> =
        api.runAiCard(
            fieldsOf(
                "action_id" to "rewrite_$mode",
                "content" to text,
                "selection_start" to selection.first.toString(),
                "selection_end" to selection.last.toString(),
            ),
        )

    suspend fun fetchChatHistory(noteId: String, conversationId: String?): ApiResponse<ChatHistoryResult> =
        api.chatHistory(noteId, conversationId)

    // ── likes ────────────────────────────────────────────────────────────────
    suspend fun listLikes(cardType: String?): ApiResponse<LikeListResult> =
        orLocal({ api.listLikes(cardType).also { r -> r.data?.let { OfflineStore.upsertLikes(it.items) } } }) {
            OfflineStore.getLikes(cardType).let { LikeListResult(it, it.size) }
        }

    /** Keeps an AI card of note [token] as a like. */
    suspend fun createLike(token: String, cardType: String, actionTitle: String?, resultJson: String?): ApiResponse<LikeDto> =
        api.createLike(fieldsOf("note_id" to token, "card_type" to cardType, "title" to actionTitle, "snapshot_json" to resultJson))

    suspend fun removeFavorite(likeId: String): ApiResponse<Boolean> = orLocal({ api.deleteLike(likeId) }) { OfflineStore.deleteLike(likeId) }

    // ── todos and calendar ───────────────────────────────────────────────────
    suspend fun fetchTodos(status: String?, bucket: String?): ApiResponse<TodoListResult> =
        orLocal({ api.listTodos(status, bucket).also { r -> r.data?.let { OfflineStore.saveTodos(it.items) } } }) {
            OfflineStore.getTodos().filter { (status == null || it.status == status) && (bucket == null || it.bucket == bucket) }
                .let { TodoListResult(it, it.size) }
        }

    suspend fun createTodo(
        title: String,
        description: String? = null,
        dueDate: String? = null,
        priority: String? = null,
        noteId: String? = null,
        bucket: String? = null,
    ): ApiResponse<TodoDto> = api.createTodo(
        fieldsOf(
            "title" to title,
            "description" to description,
            "dueDate" to dueDate,
            "priority" to priority,
            "noteId" to noteId,
            "bucket" to bucket,
        ),
    )

    /** Saves one line of an AI result as a todo, the result's title as its description. */
    suspend fun saveNoteFromResult(body: String, title: String?, markdown: String?): ApiResponse<TodoDto> =
        createTodo(body, description = title ?: markdown)

    /** Changes only the fields that are given. */
    suspend fun updateTodo(
        id: String,
        title: String? = null,
        description: String? = null,
        dueDate: String? = null,
        priority: String? = null,
        status: String? = null,
        bucket: String? = null,
    ): ApiResponse<TodoDto> = api.updateTodo(
        id,
        fieldsOf(
            "title" to title,
            "description" to description,
            "dueDate" to dueDate,
            "priority" to priority,
            "status" to status,
            "bucket" to bucket,
        ),
    )

    suspend fun updateTodoStatus(todoId: String, status: String): ApiResponse<TodoDto> = updateTodo(todoId, status = status)

    suspend fun deleteTodo(id: String): ApiResponse<Boolean> = orLocal({ api.deleteTodo(id) }) { OfflineStore.deleteTodo(id) }

    suspend fun getTodoCalendar(month: String): ApiResponse<TodoCalendarResult> = api.todoCalendar(month)

    suspend fun listCalendarEvents(noteId: String): ApiResponse<CalendarEventListResult> =
        api.listNoteCalendarEvents(noteId)

    // ── contacts and speakers ────────────────────────────────────────────────
    suspend fun createContact(
        name: String,
        email: String?,
        localId: String?,
        phone: String?,
        notes: String?,
    ): ApiResponse<ContactDto> =
        api.createContact(fieldsOf("name" to name, "email" to email, "id" to localId, "phone" to phone, "remark" to notes))

    /** Names speaker [speakerId] of the note, after contact [contactId] when there is one. */
    suspend fun assignSpeaker(noteId: String, speakerId: String, contactId: String?, name: String?): ApiResponse<NoteSpeakerDto> =
        api.updateNoteSpeaker(
            fieldsOf("note_id" to noteId, "speaker_label" to speakerId, "contact_id" to contactId, "display_name" to name),
        )

    // ── links ────────────────────────────────────────────────────────────────
    /** Parses the page at [url] into a new note. */
    suspend fun previewLink(url: String): ApiResponse<LinkParseResult> = api.parseLink(LinkPreviewRequest(url))

    suspend fun fetchLinkPreview(url: String): ApiResponse<LinkPreviewResult> = api.previewLink(LinkPreviewRequest(url))

    /** Saves the page at [url] as a note. */
    suspend fun captureWebPage(url: String): ApiResponse<NoteDto> {
        val parsed = previewLink(url)
        return ApiResponse(parsed.code, parsed.message, parsed.data?.note)
    }

    suspend fun clipLink(request: LinkClipRequest): ApiResponse<LinkParseResult> = api.clipLink(request)

    // ── attachments and documents ────────────────────────────────────────────
    /** Adds an image to the note. */
    suspend fun uploadImage(file: File, noteId: String?): ApiResponse<AttachmentDto> =
        api.uploadAttachment(filePart(file, "image/jpeg"), noteId).also { r ->
            if (noteId != null) r.data?.let { OfflineStore.addAttachment(noteId, it) }
        }

    /**
     * Adds an image to the note and reads its text: the server's recognition first, then
     * [localOcr] on the device when the server found none.
     */
    suspend fun uploadImageWithOcr(
        file: File,
        noteId: String?,
        localOcr: suspend () -> String?,
    ): ApiResponse<AttachmentDto> {
        val uploaded = uploadImage(file, noteId)
        val attachment = uploaded.data ?: return uploaded
        val recognized = runCatching { api.recognizeAttachment(attachment.id) }.getOrNull()?.data ?: attachment
        if (!recognized.ocrText.isNullOrBlank()) return ApiResponse(uploaded.code, uploaded.message, recognized)
        val local = runCatching { localOcr() }.getOrNull()
        return ApiResponse(uploaded.code, uploaded.message, recognized.copy(ocrText = local ?: recognized.ocrText))
    }

    suspend fun uploadClassroomImage(
        file: File,
        noteId: String?,
        localOcr: suspend () -> String?,
    ): ApiResponse<AttachmentDto> = uploadImageWithOcr(file, noteId, localOcr)

    suspend fun reorderAttachments(noteId: String, orderedIds: List<String>): ApiResponse<List<AttachmentDto>> =
        api.reorderAttachments(AttachmentReorderRequest(noteId, orderedIds))

    suspend fun deleteAttachment(noteId: String, attachmentId: String): ApiResponse<Boolean> =
        api.deleteAttachment(attachmentId).also { OfflineStore.deleteAttachment(noteId, attachmentId) }

    suspend fun uploadDocument(file: File, mimeType: String?, noteId: String?): ApiResponse<DocumentDto> =
        api.uploadDocument(filePart(file, mimeType), noteId)

    /** Unreachable, the document is removed on the device and its deletion queued. */
    suspend fun deleteDocument(noteId: String, documentId: String): ApiResponse<Boolean> =
        orLocal({ api.deleteDocument(documentId).also { OfflineStore.deleteDocument(noteId, documentId, false) } }) {
            OfflineStore.deleteDocument(noteId, documentId, true)
            true
        }

    /** Downloads document [documentId] as [fileName] in [dir] and returns the file. */
    suspend fun downloadDocument(dir: File, documentId: String, fileName: String): File {
        val response = api.downloadDocumentFile(documentId)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException("HTTP ${response.code()}: ${response.message()}")
        }
        dir.mkdirs()
        val target = File(dir, fileName)
        body.use { b -> target.outputStream().use { out -> b.byteStream().copyTo(out) } }
        return target
    }

    /**
     * Note [fileName] exported by the backend in format [title] ("markdown", "txt", "pdf", "html",
     * "json") into [dir], under the name that the backend gives it, and the file.
     */
    suspend fun exportNote(dir: File, fileName: String, title: String): File {
        val response = api.exportNote(fileName, title)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException("HTTP ${response.code()}: ${response.message()}")
        }
        val name = Regex("filename=\"?([^\";]+)").find(response.headers()["Content-Disposition"].orEmpty())
            ?.groupValues?.get(1) ?: "$fileName.$title"
        dir.mkdirs()
        val target = File(dir, File(name).name)
        body.use { b -> target.outputStream().use { out -> b.byteStream().copyTo(out) } }
        return target
    }

    /** Document [documentId] as a PDF file in the temp folder, its url a file URL. */
    suspend fun getPdf(documentId: String): ResourceDto {
        val safeId = documentId.filter { it.isLetterOrDigit() || it == '_' || it == '-' }.ifEmpty { "doc" }
        val file = downloadDocument(File(System.getProperty("java.io.tmpdir"), "pdf"), documentId, "doc_$safeId.pdf")
        return ResourceDto(documentId, file.toURI().toString())
    }

    suspend fun listShareLinks(): ApiResponse<ShareListResult> = api.listShares()

    // ── audio ────────────────────────────────────────────────────────────────
    /**
     * Uploads a recording and makes it a note: the audio first, then the note that points at it,
     * then [photos] as the note's images (a failed photo does not fail the note).
     * [localIdempotencyKey] lets the server see a retried upload as the same one.
     */
    suspend fun createAudioNote(
        file: File,
        duration: Int?,
        language: String?,
        userNote: String?,
        photos: List<File>,
        markers: List<String>?,
        localIdempotencyKey: String,
    ): ApiResponse<AudioNoteCreateResult> {
        val audio = api.uploadAudio(filePart(file, "audio/mp4"), localIdempotencyKey)
        val audioId = audio.data?.audioId ?: return ApiResponse(audio.code, audio.message, null)
        val created = api.createAudioNote(
            AudioNoteCreateRequest(audioId, duration, userNote, language, markers.orEmpty().mapNotNull(::toMarker), localIdempotencyKey),
        )
        val noteId = created.data?.noteId ?: return created
        for (photo in photos) runCatching { uploadImage(photo, noteId) }
        return created
    }

    suspend fun uploadAudio(
        file: File,
        duration: Int? = null,
        language: String? = null,
        userNote: String? = null,
        photos: List<File> = emptyList(),
        markers: List<String>? = null,
        localIdempotencyKey: String = UUID.randomUUID().toString(),
    ): ApiResponse<AudioNoteCreateResult> =
        createAudioNote(file, duration, language, userNote, photos, markers, localIdempotencyKey)

    /**
     * Makes a finished recording a note: the audio with [localSummary] as its remark and the
     * photos, then the place where it was recorded and the catalogue tags named in [tags].
     */
    suspend fun submitNote(
        file: File,
        durationSeconds: Int,
        locationName: String,
        localSummary: String,
        photoPaths: List<String>,
        tags: List<String>,
    ): ApiResponse<AudioNoteCreateResult> {
        val created = uploadAudio(
            file,
            durationSeconds,
            userNote = localSummary.ifBlank { null },
            photos = photoPaths.map(::File).filter { it.exists() },
        )
        val noteId = created.data?.noteId ?: return created
        if (locationName.isNotBlank()) runCatching { updateNoteLocation(noteId, null, null, locationName) }
        tagWithCatalogue(noteId, tags)
        return created
    }

    /** Gives note [noteId] the catalogue tags named in [tags]; names not in the catalogue are skipped. */
    private suspend fun tagWithCatalogue(noteId: String, tags: List<String>) {
        if (tags.isNotEmpty()) {
            runCatching {
                val wanted = tags.map { it.trim() }.toSet()
                val pairs = fetchTags().data?.items.orEmpty().filter { it.name.trim() in wanted }.map { it.id to it.name }
                if (pairs.isNotEmpty()) updateNoteTags(noteId, pairs, tags, false)
            }
        }
    }

    /**
     * The note editor's save: a note of [text] (its first line the title), then its [images] and the
     * catalogue tags named in [tags]. A refused note or image is thrown as the server's message.
     */
    suspend fun saveNote(context: Context, text: String, tags: List<String>, images: List<File>): NoteDto {
        val created = createNote(text.lineSequence().firstOrNull { it.isNotBlank() }?.trim()?.take(48), text, text)
        val note = created.data?.takeIf { created.code == 0 } ?: error(created.message.ifBlank { LocalizedText.pick(context, "保存失败", "Save failed") })
        for (image in images) {
            val uploaded = uploadImage(image, note.id)
            if (uploaded.code != 0) error(uploaded.message.ifBlank { LocalizedText.pick(context, "保存失败", "Save failed") })
        }
        tagWithCatalogue(note.id, tags)
        return note
    }

    /** Sends a recorded lesson to be processed into a classroom report note. */
    suspend fun submitChildClassroom(
        file: File,
        durationSeconds: Int?,
        subject: String?,
        language: String?,
        remark: String?,
        childName: String?,
        clientRequestId: String,
    ): ApiResponse<ChildClassroomProcessResult> = api.processClassroomAudio(
        filePart(file, "audio/mp4"),
        durationSeconds?.toString()?.toPlainBody(),
        language?.toPlainBody(),
        childName?.toPlainBody(),
        subject?.toPlainBody(),
        remark?.toPlainBody(),
        clientRequestId.toPlainBody(),
    )

    // ── devices and offers ───────────────────────────────────────────────────
    suspend fun confirmDevicePairing(request: DevicePairingConfirmRequest): ApiResponse<DeviceDto> =
        api.confirmDevicePairing(request)

    suspend fun connectDevice(request: DeviceConnectRequest): ApiResponse<DeviceDto> = api.connectDevice(request)

    suspend fun fetchEduOffer(): ApiResponse<EduOfferResult> = api.eduOffer()

    /** [remote]'s answer; when the backend cannot be reached, [local]'s with the code [OFFLINE]. */
    private suspend fun <T> orLocal(remote: suspend () -> ApiResponse<T>, local: () -> T?): ApiResponse<T> =
        try {
            remote()
        } catch (e: IOException) {
            if (e is PaymentRequiredException) throw e
            ApiResponse(OFFLINE, e.message ?: "offline", runCatching(local).getOrNull())
        }

    private fun ApiResponse<NoteDto>.keepNote() = also { r -> r.data?.let(OfflineStore::saveNote) }

    private fun ApiResponse<AiActionResultListResult>.keepAiResults() =
        also { r -> r.data?.items?.forEach(OfflineStore::saveAiResult) }

    private fun fieldsOf(vararg entries: Pair<String, String?>): Map<String, String> =
        buildMap { for ((key, value) in entries) if (value != null) put(key, value) }

    private fun filePart(file: File, mimeType: String?): MultipartBody.Part =
        MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mimeType?.toMediaTypeOrNull()))

    /** A saved marker: its time in milliseconds, or the marker as JSON. */
    private fun toMarker(saved: String): AudioMarkerRequest? =
        saved.trim().toIntOrNull()?.let { AudioMarkerRequest(it) }
            ?: runCatching { markerJson.decodeFromString(AudioMarkerRequest.serializer(), saved) }.getOrNull()

    private fun String.toPlainBody() = toRequestBody("text/plain".toMediaTypeOrNull())

    companion object {
        /** The code of an answer made on the device because the backend could not be reached. */
        const val OFFLINE = -1
        private const val PAGE_SIZE = 20
        private val markerJson = Json { ignoreUnknownKeys = true }
    }
}
