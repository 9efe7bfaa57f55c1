/*
 * Holds the note-detail screen state and keeps the note's title, body, tags and AI results in step
 * with the repository, a local draft store and OfflineStore. Loading merges the server note with
 * any saved draft and picks a save status. Edits update the state and queue an auto-save, and save
 * requests run one after another. Each save writes the draft before calling the server, so unsent
 * text stays on disk. withDerivedState rebuilds the flash cards, link list and sorted AI result
 * lists whenever the body or the AI results change.
 */
package app.ui.note

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.Draft
import app.storage.NotePatterns
import app.storage.localizedString
import app.storage.parseFlashCards
import app.storage.saveDraft
import app.util2.ListMerge
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.CalendarEventDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

class NoteDetailViewModel(
    internal val repo: NoteRepository,
    internal val appContext: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "noteId" entry leaves the id blank, so init starts no load and sync returns at
     * once.
     */
    val noteId: String = savedStateHandle["noteId"] ?: ""

    private val _uiState = MutableStateFlow(
        NoteDetailUiState(
            loaded = false,
            note = null,
            title = "",
            body = "",
            saveStatus = SaveStatus.Idle,
            memos = emptyList(),
            aiResults = emptyList(),
            allTags = emptyList(),
            selectedTagIds = emptySet(),
            translating = false,
            autoTagging = false,
            permanentlyDeleted = false,
            conflict = null,
            rewriteDialog = null,
            versionSheetResult = null,
            r5ToolsOpen = false,
            children = emptyList(),
            calendarEvents = emptyList(),
            summaryTemplates = emptyList(),
            publishing = false,
            summarizing = false,
            smartCards = emptyList(),
            linkUrls = emptyList(),
            scenarioAiResults = emptyList(),
            chatAiResults = emptyList()
        )
    )
    val uiState: MutableStateFlow<NoteDetailUiState> get() = _uiState

    /**
     * Messages go through a buffered channel, so each one reaches a single collector and is not
     * replayed to later collectors.
     */
    private val _eventFlow = Channel<TextMessage>(Channel.BUFFERED)
    val eventFlow = _eventFlow.receiveAsFlow()

    // Actions handed to the screen to run (ActionDispatcher emits them).
    val uiEvents = MutableSharedFlow<() -> Unit>()

    private var autoSaveJob: Job? = null
    /**
     * Counts auto-save requests; a waiting save runs only if its number is still the newest.
     */
    private var autoSaveRequest = 0

    init {
        if (!noteId.isBlank()) {
            viewModelScope.launch {
                loadNote()
            }
        }
    }

    // ノートとローカルのドラフトを読み込み、画面状態に反映する
    internal suspend fun loadNote() {
        val before = _uiState.value
        val response = repo.getNote(noteId)

        val note = response.data
        val draftStorage = appContext.getSharedPreferences("note_drafts", Context.MODE_PRIVATE)
        val draft = Draft(
            title = draftStorage.getString("${noteId}_title", null),
            body = draftStorage.getString("${noteId}_body", null),
            remoteUpdatedAt = draftStorage.getString("${noteId}_remote_updated_at", null),
            remoteBodySnapshot = draftStorage.getString("${noteId}_remote_body", null),
            savedAt = draftStorage.getLong("${noteId}_updated_at", 0)
        )
        val memos = OfflineStore.getMemosForNote(noteId)
        // The note's own AI results are merged with the ones stored offline for this note.
        val aiResults = ListMerge.merge(note?.aiResults.orEmpty(), OfflineStore.getAiResults2(noteId))
        // タグ一覧の取得に失敗しても読み込みは続ける
        val allTagsList = runCatching { repo.fetchTags().data?.items.orEmpty() }.getOrDefault(emptyList())
        val noteTagList = note?.tags.orEmpty()
        // Tags are matched by name, because the note lists tag names while the selection holds tag
        // ids.
        val selectedTags = allTagsList.filter { tagDto -> tagDto.name in noteTagList }
        val selectedTagIds = selectedTags.map { tagDto -> tagDto.id }.toSet()

        // With no server note and no draft there is nothing to show, so loaded stays false and
        // scheduleAutoSave will not run.
        if (note == null && draft.title == null && draft.body == null) {
            _uiState.update { without -> without.copy(saveStatus = SaveStatus.Failed) }
            return
        }

        val loadedTitle = note?.title.orEmpty()
        val loadedBody = note?.cleanText ?: note?.rawText ?: ""

        // A conflict needs a draft plus two known server timestamps that differ: the one saved
        // with the draft and the note's current one.
        val conflictDetected = (draft.title != null || draft.body != null) &&
            draft.remoteUpdatedAt != null && note?.updatedAt != null &&
            draft.remoteUpdatedAt != note.updatedAt

        // True only when the draft body differs from the server body it was based on. If draft
        // body and snapshot are both "a", there is no local edit, and the status is RecoveredDraft
        // rather than Conflict.
        val isLocalStorage = (draft.title != null || draft.body != null) &&
            draft.remoteBodySnapshot != null && draft.remoteBodySnapshot != draft.body

        val isReallyConflict = conflictDetected && isLocalStorage

        // A draft always wins over the server text, even when a conflict is reported.
        val resolvedTitle = draft.title ?: loadedTitle
        val resolvedBody = draft.body ?: loadedBody

        val saveStatus = if (isReallyConflict) {
            SaveStatus.Conflict
        } else if (draft.title != null || draft.body != null) {
            SaveStatus.RecoveredDraft
        } else {
            SaveStatus.Synced
        }

        // A load without a real conflict keeps any conflict already in the state.
        _uiState.update { without ->
            withDerivedState(
                without.copy(
                    loaded = true,
                    note = note,
                    title = resolvedTitle,
                    body = resolvedBody,
                    saveStatus = saveStatus,
                    memos = memos,
                    aiResults = aiResults,
                    allTags = allTagsList,
                    selectedTagIds = selectedTagIds,
                    conflict = if (isReallyConflict) ConflictData(loadedTitle, loadedBody) else without.conflict
                )
            )
        }
        // The first load always queues a save, which also writes back a recovered draft. Reloads
        // queue one only if the text changed.
        if (!before.loaded || resolvedTitle != before.title || resolvedBody != before.body) {
            scheduleAutoSave()
        }
    }

    // リモートへのサーバー保存を実行
    internal suspend fun saveNote() {
        val state = _uiState.value
        if (state.permanentlyDeleted) return
        val note = state.note
        val text = note?.cleanText ?: note?.rawText
        // The draft is written before the request, so a failed or interrupted save leaves the text
        // on disk.
        saveDraft(appContext, noteId, state.title, state.body, note?.updatedAt, text)
        _uiState.update { without -> without.copy(saveStatus = SaveStatus.Saving) }

        // The note's version goes with the update, and the server answers a stale one with 409.
        val response = repo.updateNote(noteId, state.title, state.body, note?.version)
        val code = response.code

        // -1 (no response) and any other error code keep the draft; 409 is a server conflict.
        // Code 0 counts as saved and clears every draft key.
        if (code != 0 && code != 409) {
            _uiState.update { without -> without.copy(saveStatus = SaveStatus.Failed) }
        } else if (code != 409) {
            appContext.getSharedPreferences("note_drafts", Context.MODE_PRIVATE).edit {
                remove("${noteId}_title")
                remove("${noteId}_body")
                remove("${noteId}_updated_at")
                remove("${noteId}_remote_updated_at")
                remove("${noteId}_remote_body")
            }
            _uiState.update { without ->
                without.copy(
                    note = response.data ?: without.note,
                    saveStatus = SaveStatus.Saved
                )
            }
        } else {
            val latest = response.data
            // On 409 the server's newer note is stored offline. The conflict shows its text, and
            // the local draft is kept.
            latest?.let { dto -> OfflineStore.saveNote(dto) }
            _uiState.update { without ->
                without.copy(
                    note = latest ?: without.note,
                    conflict = ConflictData(latest?.title.orEmpty(), latest?.cleanText ?: latest?.rawText ?: ""),
                    saveStatus = SaveStatus.ServerConflict
                )
            }
        }
    }

    internal fun showMessage(message: String) {
        _eventFlow.trySend(TextMessage(message))
    }

    internal fun showLocalizedStatus(zh: String, en: String) {
        _uiState.update { without -> without.copy(saveStatus = SaveStatus.Info(localizedString(appContext, zh, en))) }
    }

    internal fun showStatus(message: String) {
        _uiState.update { without -> without.copy(saveStatus = SaveStatus.Info(message)) }
    }

    /**
     * Only the in-memory list changes; OfflineStore is not touched here.
     */
    internal fun removeAiResults(ids: List<String>, message: String) {
        val idSet = ids.toSet()
        _uiState.update { without ->
            withDerivedState(
                without.copy(
                    saveStatus = SaveStatus.Info(message),
                    aiResults = without.aiResults.filter { it.id !in idSet }
                )
            )
        }
    }

    override fun onCleared() {
        // ViewModelが破棄された際の未保存ドラフト救済
        val state = _uiState.value
        // viewModelScope is already cancelled at this point, so the draft is written directly and
        // no save is queued.
        if (!state.permanentlyDeleted && state.loaded) {
            val note = state.note
            val text = note?.cleanText ?: note?.rawText
            saveDraft(appContext, noteId, state.title, state.body, note?.updatedAt, text)
        }
    }

    /** The note's calendar events, saved as a whole list (NoteActionHandler kind 4). */
    internal suspend fun saveCalendarEvents(events: List<CalendarEventDto>) = SaveCalendarEventsAction(this, events).run()

    /** The note's segments translated into [lang] (NoteActionHandler kind 7, which sets translating first). */
    internal suspend fun translate(lang: String) = TranslateNoteAction(this, lang)()

    // A document picked for this note: uploaded, or kept locally until the note syncs (offline).
    internal suspend fun addDocument(file: File, mimeType: String) = AddDocumentContinuation(this, file, mimeType, offline = false)()

    /**
     * Same as addDocument, but offline = true keeps the file locally.
     */
    internal suspend fun addDocumentToOffline(file: File, mimeType: String) = AddDocumentContinuation(this, file, mimeType, offline = true)()

    fun sync() {
        if (noteId.isBlank()) return
        val state = _uiState.value
        // autoTagging blocks a second tagging run while one is in progress. The finally block
        // clears it on success or failure.
        if (!state.autoTagging) {
            _uiState.update { without -> without.copy(autoTagging = true) }
            viewModelScope.launch {
                try {
                    repo.autoTag(noteId)
                    // Reloading picks up the tags the server assigned.
                    loadNote()
                } catch (err: Exception) {
                    showMessage(err.message ?: "Tagging failed.")
                } finally {
                    _uiState.update { without -> without.copy(autoTagging = false) }
                }
            }
        }
    }

    fun selectMode(modeKey: String, sel: IntRange) {
        _uiState.update { without ->
            without.copy(rewriteDialog = RewriteDialogState(modeKey, sel))
        }
        // The body is read when the request starts. The result replaces the whole body through
        // updateBody, which queues an auto-save.
        viewModelScope.launch {
            val response = repo.rewrite(_uiState.value.body, modeKey, sel)
            val rewritten = response.data?.resultMarkdown
            _uiState.update { without -> without.copy(rewriteDialog = null) }
            if (rewritten != null) {
                updateBody(rewritten)
            } else {
                showMessage("Failed to apply.")
            }
        }
    }

    fun updateTitle(value: String) {
        _uiState.update { without -> without.copy(title = value) }
        // The title feeds none of the derived fields, so withDerivedState is skipped here.
        scheduleAutoSave()
    }

    fun updateBody(value: String) {
        _uiState.update { without -> withDerivedState(without.copy(body = value)) }
        scheduleAutoSave()
    }

    fun appendResult(result: AiActionResultDto) {
        _uiState.update { without ->
            withDerivedState(
                without.copy(
                    body = without.body.trim() + (if (without.body.isNotBlank()) "\n\n" else "") + "## ${result.actionTitle}\n" + (result.resultMarkdown ?: ""),
                    saveStatus = SaveStatus.Info(
                        localizedString(
                            appContext,
                            "\u5df2\u52a0\u5165\u6b63\u6587\uff0c\u7a0d\u540e\u4f1a\u81ea\u52a8\u4fdd\u5b58",
                            "Added to the body. It will auto-save shortly."
                        )
                    )
                )
            )
        }
        scheduleAutoSave()
    }

    fun scheduleAutoSave() {
        val state = _uiState.value
        // Nothing is saved before a load succeeds or after the note is permanently deleted.
        if (!state.loaded || state.permanentlyDeleted) return
        // Saves run one at a time: each waits for the previous one to finish, and only the newest
        // waiting save runs, reading fresh state.
        val previous = autoSaveJob
        // If calls 2 and 3 arrive while save 1 runs, job 2 waits for save 1, then sees request 2 ≠
        // 3 and returns. Job 3 then saves the state as it is at that moment.
        val request = ++autoSaveRequest
        autoSaveJob = viewModelScope.launch {
            previous?.join()
            if (request != autoSaveRequest) return@launch
            saveNote()
        }
    }

    fun addAiResult(result: AiActionResultDto) {
        // The result is stored offline first, so a later loadNote merges it back in.
        OfflineStore.saveAiResult(result)
        _uiState.update { without ->
            withDerivedState(without.copy(aiResults = ListMerge.merge(listOf(result), without.aiResults)))
        }
    }

    internal fun withDerivedState(state: NoteDetailUiState): NoteDetailUiState {
        // "talk_ai" results are left out of the latest-per-action list and are all kept, newest
        // first, in chatAiResults.
        val current = state.aiResults.filter { it.actionId != "talk_ai" }
        val grouped = current.groupBy { it.actionId }
        // アクションごとに最新の結果だけを残す
        val latest = grouped.mapNotNull { (_, items) ->
            items.maxByOrNull { a -> a.updatedAt ?: a.createdAt ?: "" }
        }

        val aiResultsSorted = latest.sortedWith(
            Comparator { a, b ->
                val timeA = a.updatedAt ?: a.createdAt ?: ""
                val timeB = b.updatedAt ?: b.createdAt ?: ""
                // The arguments are reversed, so the newest result comes first.
                return@Comparator timeB.compareTo(timeA)
            }
        )
        val talkResultsSorted = state.aiResults.filter { it.actionId == "talk_ai" }.sortedWith(
            Comparator { a, b ->
                val timeA = a.updatedAt ?: a.createdAt ?: ""
                val timeB = b.updatedAt ?: b.createdAt ?: ""
                return@Comparator timeB.compareTo(timeA)
            }
        )

        return state.copy(
            smartCards = parseFlashCards(state.body),
            linkUrls = NotePatterns.linkRegex.findAll(state.body).map { it.value }.distinct().take(10).toList(),
            scenarioAiResults = aiResultsSorted,
            chatAiResults = talkResultsSorted
        )
    }
}
