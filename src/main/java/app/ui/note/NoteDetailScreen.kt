/*
 * Renders one note from NoteDetailViewModel.uiState and sends every edit back through the model:
 * title and body per keystroke, and tag selection by updating uiState and then launching
 * TagSyncJob. One-off actions (pin, archive, trash, restore, topic move, memo delete, favorite,
 * translate, delete forever) are launched in viewModelScope; most report failures through
 * showMessage. Messages from eventFlow reach the snackbar. Dialogs and the menu are driven by
 * state remembered in this composable: topic picker, memo, language and delete confirm. The model
 * is created per note id by noteDetailViewModel.
 */
@file:JvmName("NoteDetailScreenKt")

package app.ui.note

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.repository.NoteRepository
import blockeditor.BlockEditor
import app.storage.localizedString
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.TopicDto
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Target languages of a note's translation, in the order the note tools list them. */
@JvmField
val LANGUAGES: List<String> = listOf("zh", "en", "ja", "ko", "fr", "de", "es")

/**
 * Writes value into state, the same single assignment as setBooleanState.
 */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The "note/{noteId}" screen: the note's title and text (saved as they are typed, with a local
 * draft kept until the server has them), its tags, documents and AI results; pin, archive, move to
 * a topic, move to trash, restore and delete forever; the More menu opens the note's chat, images,
 * share, export, smart cards, templates, the assistant chat and a recorded note's audio.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun NoteDetailContent(
    noteId: String,
    onBack: () -> Unit,
    onOpenSmartNotesSettings: () -> Unit,
    onOpenRecording: (String) -> Unit,
    onOpenNoteChat: (String) -> Unit,
    onOpenLlmSettings: () -> Unit,
    onOpenAssistantChat: (String) -> Unit,
    onOpenReaderDefault: (String) -> Unit,
    onOpenReaderPdf: (String) -> Unit,
    onOpenReaderMarkdown: (String) -> Unit,
    onOpenReaderDoc: (String) -> Unit,
    onOpenReaderDocx: (String) -> Unit,
    onOpenReaderXlsx: (String) -> Unit,
    onOpenImageManager: () -> Unit,
    onOpenReaderPptx: (String) -> Unit,
    onOpenReaderEpub: (String) -> Unit,
    onGoHome: () -> Unit,
    onOpenReaderFallback: (String) -> Unit,
    onOpenFloatingInput: (() -> Unit)? = null,
    onOpenShare: (String) -> Unit = {},
    onOpenExport: (String) -> Unit = {},
    onOpenSmartCards: (String) -> Unit = {},
    onOpenTemplates: (String) -> Unit = {},
    viewModel: NoteDetailViewModel = noteDetailViewModel(noteId),
) {
    // Every change to the model's state recomposes the whole screen from this one snapshot.
    val state by viewModel.uiState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val menuOpen = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    // null keeps the topic dialog closed. Any list, even an empty one, opens it, and then the
    // dialog offers only "No topic".
    val topicPicker = remember { mutableStateOf<List<TopicDto>?>(null) }
    val languagePicker = remember { mutableStateOf(false) }
    // Chooses between the block editor and the plain Markdown field. It is not saved, so it resets
    // to Markdown when the screen is recreated.
    val asBlocks = remember { mutableStateOf(false) }
    val memoDialog = remember { mutableStateOf(false) }
    val memoText = remember { mutableStateOf("") }
    val note = state.note

    // Keyed on the model, so it collects for the model's whole time here. showSnackbar suspends
    // until the snackbar is gone, so events show one after another, not on top of each other.
    LaunchedEffect(viewModel) { viewModel.eventFlow.collect { snackbar.showSnackbar(it.text) } }
    // A note deleted forever leaves the screen.
    LaunchedEffect(state.permanentlyDeleted) { if (state.permanentlyDeleted) onBack() }

    // The bar and its menu are built even while the note loads. In that state note is null, so the
    // Pin label reads "Pin" and the trash, restore and audio items follow their null branches.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbar) },
        topBar = {
            TopAppBar(
                title = { Text(state.title.ifBlank { localizedString("笔记", "Note") }, maxLines = 1) },
                navigationIcon = { TextButton(onClick = onBack) { Text(localizedString("返回", "Back")) } },
                actions = {
                    TextButton(onClick = { viewModel.viewModelScope.launch { togglePin(viewModel) } }) {
                        // A null note or a null isPinned both show "Pin".
                        Text(if (note?.isPinned == true) localizedString("取消置顶", "Unpin") else localizedString("置顶", "Pin"))
                    }
                    Box {
                        TextButton(onClick = { menuOpen.value = true }) { Text(localizedString("更多", "More")) }
                        // Every item goes through NoteMenuItem, which closes the menu before its
                        // action runs.
                        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                            NoteMenuItem(localizedString("归档/取消归档", "Archive / unarchive"), menuOpen) {
                                viewModel.viewModelScope.launch { ToggleArchiveAction(viewModel).run() }
                            }
                            NoteMenuItem(localizedString("移动到话题", "Move to topic"), menuOpen) {
                                viewModel.viewModelScope.launch {
                                    // The topic list loads only when the item is picked. A null
                                    // data or items gives an empty list, which still opens the
                                    // picker.
                                    runCatching { viewModel.repo.loadTopicList().data?.items.orEmpty() }
                                        .onSuccess { topicPicker.value = it }
                                        .onFailure { viewModel.showMessage(it.message.orEmpty()) }
                                }
                            }
                            // This item only calls viewModel.sync().
                            NoteMenuItem(localizedString("自动标签", "Auto tags"), menuOpen) { viewModel.sync() }
                            // Hidden while a translation runs. The language picker sets
                            // translating before it launches, so the item disappears at once.
                            if (!state.translating) {
                                NoteMenuItem(localizedString("翻译", "Translate"), menuOpen) { languagePicker.value = true }
                            }
                            NoteMenuItem(localizedString("和笔记对话", "Chat with note"), menuOpen) { onOpenNoteChat(noteId) }
                            NoteMenuItem(localizedString("图片管理", "Manage images"), menuOpen) { onOpenImageManager() }
                            // A trashed note offers Restore and Delete forever; any other note,
                            // including a null one, offers Move to trash.
                            if (note?.isTrashed == true) {
                                NoteMenuItem(localizedString("恢复", "Restore"), menuOpen) {
                                    viewModel.viewModelScope.launch { RestoreNoteAction(viewModel)() }
                                }
                                NoteMenuItem(localizedString("永久删除", "Delete forever"), menuOpen) { confirmDelete.value = true }
                            } else {
                                NoteMenuItem(localizedString("移入废纸篓", "Move to trash"), menuOpen) {
                                    viewModel.viewModelScope.launch { MoveNoteToTrashCoroutine(viewModel).run() }
                                }
                            }
                            NoteMenuItem(localizedString("分享", "Share"), menuOpen) { onOpenShare(noteId) }
                            NoteMenuItem(localizedString("导出", "Export"), menuOpen) { onOpenExport(noteId) }
                            NoteMenuItem(localizedString("智能卡片", "Smart cards"), menuOpen) { onOpenSmartCards(noteId) }
                            NoteMenuItem(localizedString("模板", "Templates"), menuOpen) { onOpenTemplates(noteId) }
                            NoteMenuItem(localizedString("助手对话", "Assistant chat"), menuOpen) { onOpenAssistantChat("") }
                            // A recorded note's audio and its segments.
                            if (!(note?.audioUrl ?: note?.audioUrlSnake).isNullOrBlank()) {
                                // Shown only when audioUrl, or audioUrlSnake when audioUrl is
                                // null, holds a non-blank URL.
                                NoteMenuItem(localizedString("音频播放", "Audio playback"), menuOpen) { onOpenRecording(noteId) }
                            }
                        }
                    }
                },
            )
        },
    ) { padding ->
        if (!state.loaded) {
            // Until the note is loaded only a spinner is shown, and return@Scaffold skips the
            // editor below.
            Box(Modifier.fillMaxSize().padding(padding).padding(32.dp)) { CircularProgressIndicator() }
            return@Scaffold
        }
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null from saveStatusText, as for Idle or Synced, leaves out the status line
            // entirely.
            saveStatusText(state.saveStatus)?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.outline)
            }
            // A draft and a server copy that both changed: keep the draft, take the server's, or merge the two.
            if (state.conflict != null) {
                // These buttons depend on state.conflict alone, not on the save status line above.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = NoteEditorAction(viewModel, 0)) { Text(localizedString("保留本地草稿", "Keep mine")) }
                    TextButton(onClick = NoteEditorAction(viewModel, 1)) { Text(localizedString("使用远端版本", "Use server version")) }
                    TextButton(onClick = NoteEditorAction(viewModel, 8)) { Text(localizedString("合并", "Merge")) }
                }
            }
            // Each keystroke goes straight to updateTitle; saving and the draft are left to the
            // model.
            OutlinedTextField(
                value = state.title,
                onValueChange = viewModel::updateTitle,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(localizedString("标题", "Title")) },
                singleLine = true,
            )
            if (state.allTags.isNotEmpty()) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    state.allTags.forEach { tag ->
                        FilterChip(
                            selected = tag.id in state.selectedTagIds,
                            onClick = {
                                viewModel.uiState.update {
                                    val ids = if (tag.id in it.selectedTagIds) it.selectedTagIds - tag.id else it.selectedTagIds + tag.id
                                    it.copy(selectedTagIds = ids)
                                }
                                viewModel.viewModelScope.launch { TagSyncJob(viewModel).run() }
                            },
                            label = { Text(tag.name) },
                        )
                    }
                }
            }
            // Both editors read state.body and write through updateBody, so switching keeps the
            // text.
            TextButton(onClick = { asBlocks.value = !asBlocks.value }) {
                Text(if (asBlocks.value) localizedString("按 Markdown 编辑", "Edit as Markdown") else localizedString("按块编辑", "Edit as blocks"))
            }
            if (asBlocks.value) {
                BlockEditor(state.body, viewModel::updateBody, Modifier.fillMaxWidth())
            } else OutlinedTextField(
                value = state.body,
                onValueChange = viewModel::updateBody,
                modifier = Modifier.fillMaxWidth().heightIn(min = 240.dp),
                label = { Text(localizedString("正文（Markdown）", "Text (Markdown)")) },
            )
            // A translated segment shows its text, then a second line with the language and the
            // translation, e.g. "Hello" and "zh 你好".
            note?.segments?.forEach { segment ->
                Text(segment.translatedText?.let { "${segment.text}\n${segment.translateLanguage.orEmpty()} $it" } ?: segment.text)
            }
            // The note's memos, kept on this device.
            state.memos.forEach { memo ->
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(memo.content, style = MaterialTheme.typography.bodyMedium)
                    TextButton(onClick = { viewModel.viewModelScope.launch { DeleteMemoAction(viewModel, memo.id)() } }) {
                        Text(localizedString("删除备忘", "Delete memo"))
                    }
                }
            }
            // The old text is cleared before the dialog opens, so each new memo starts empty.
            TextButton(onClick = { memoText.value = ""; memoDialog.value = true }) { Text(localizedString("添加备忘", "Add memo")) }
            // The label falls back from title to name to id.
            note?.documents?.forEach { document ->
                Text(
                    document.title ?: document.name ?: document.id,
                    modifier = Modifier.clickable {
                        val path = document.fileUrl.orEmpty()
                        // The type is compared without case, so "PDF" also opens the PDF reader;
                        // every other type goes to the default reader.
                        if (document.type.equals("pdf", ignoreCase = true)) onOpenReaderPdf(path) else onOpenReaderDefault(path)
                    },
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            state.scenarioAiResults.forEach { result ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    AiResultActions(result, viewModel)
                    // Adds this result to the body through the model.
                    TextButton(onClick = { viewModel.appendResult(result) }) {
                        Text(localizedString("加入正文", "Add to text"))
                    }
                    TextButton(onClick = {
                        viewModel.viewModelScope.launch {
                            // Errors are caught here as well as in the function, so a failed
                            // favorite shows its message rather than ending the coroutine.
                            runCatching { saveToFavoritesCoroutine(viewModel, result) }.onFailure { viewModel.showMessage(it.message.orEmpty()) }
                        }
                    }) { Text(localizedString("收藏", "Favorite")) }
                }
            }
        }
    }

    // A leading null entry is the "No topic" choice, and picking it sends a null topic id. The
    // dialog closes before the request. On success the note is replaced by response.data, or kept
    // when data is null.
    topicPicker.value?.let { topics ->
        AlertDialog(
            onDismissRequest = { topicPicker.value = null },
            title = { Text(localizedString("移动到话题", "Move to topic")) },
            text = {
                Column {
                    (listOf<TopicDto?>(null) + topics).forEach { topic ->
                        Text(
                            topic?.title ?: localizedString("不属于任何话题", "No topic"),
                            modifier = Modifier.fillMaxWidth().clickable {
                                topicPicker.value = null
                                viewModel.viewModelScope.launch {
                                    runCatching { viewModel.repo.moveNoteToTopic(noteId, topic?.id) }
                                        .onSuccess { response -> viewModel.uiState.update { it.copy(note = response.data ?: it.note) } }
                                        .onFailure { viewModel.showMessage(it.message.orEmpty()) }
                                }
                            }.padding(vertical = 10.dp),
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { topicPicker.value = null }) { Text(localizedString("取消", "Cancel")) } },
        )
    }
    // Save passes the typed text to NoteEditorCallback, which also gets memoDialog. Only Cancel
    // and dismiss close the dialog directly here.
    if (memoDialog.value) {
        AlertDialog(
            onDismissRequest = { memoDialog.value = false },
            title = { Text(localizedString("添加备忘", "Add memo")) },
            text = { OutlinedTextField(value = memoText.value, onValueChange = { memoText.value = it }) },
            confirmButton = { TextButton(onClick = { NoteEditorCallback(viewModel, memoDialog)(memoText.value) }) { Text(localizedString("保存", "Save")) } },
            dismissButton = { TextButton(onClick = { memoDialog.value = false }) { Text(localizedString("取消", "Cancel")) } },
        )
    }
    // Choosing a language closes the picker, marks translating, then launches translate. Setting
    // the flag first hides the Translate item before the coroutine starts.
    if (languagePicker.value) {
        AlertDialog(
            onDismissRequest = { languagePicker.value = false },
            title = { Text(localizedString("翻译成", "Translate into")) },
            text = {
                Column {
                    LANGUAGES.forEach { lang ->
                        Text(lang, modifier = Modifier.fillMaxWidth().clickable {
                            languagePicker.value = false
                            viewModel.uiState.update { it.copy(translating = true) }
                            viewModel.viewModelScope.launch { viewModel.translate(lang) }
                        }.padding(vertical = 10.dp))
                    }
                }
            },
            confirmButton = { TextButton(onClick = { languagePicker.value = false }) { Text(localizedString("取消", "Cancel")) } },
        )
    }
    // The confirm button only starts permanentDeleteNote. Leaving the screen is left to the
    // permanentlyDeleted effect above, once the model sets that flag.
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { Text(localizedString("永久删除这条笔记？", "Delete this note forever?")) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete.value = false
                    viewModel.viewModelScope.launch { viewModel.permanentDeleteNote() }
                }) { Text(localizedString("永久删除", "Delete forever")) }
            },
            dismissButton = { TextButton(onClick = { confirmDelete.value = false }) { Text(localizedString("取消", "Cancel")) } },
        )
    }
}

/**
 * Closing the menu before running the action means an item that opens a dialog doesn't leave the
 * menu drawn over it.
 */
@Composable
private fun NoteMenuItem(label: String, menuOpen: MutableState<Boolean>, onClick: () -> Unit) {
    DropdownMenuItem(text = { Text(label) }, onClick = {
        menuOpen.value = false
        onClick()
    })
}

/** The status line's text for [status]; null when there is nothing to say. */
@Composable
private fun saveStatusText(status: Message): String? = when (status) {
    // Idle and Synced give null, so nothing is shown when the note is unchanged or already on the
    // server.
    SaveStatus.Idle, SaveStatus.Synced -> null
    SaveStatus.RecoveredDraft -> localizedString("已恢复本地草稿", "Recovered the local draft")
    SaveStatus.Saving -> localizedString("保存中…", "Saving…")
    SaveStatus.Saved -> localizedString("已保存", "Saved")
    SaveStatus.Failed -> localizedString("保存失败，草稿已留在本机", "Save failed; the draft stays on this device")
    // Both kinds of conflict show the same text; the resolution buttons come from state.conflict.
    SaveStatus.Conflict, SaveStatus.ServerConflict -> localizedString("服务器上的版本已更新", "The note changed on the server")
    is SaveStatus.Info -> status.text
    is TextMessage -> status.text
}

/** The note screen's model for [noteId], built with the app's repository and the route's arguments. */
@Composable
fun noteDetailViewModel(noteId: String): NoteDetailViewModel {
    // The application context is passed, so the model, which can outlive this screen, holds no
    // activity.
    val context = LocalContext.current.applicationContext
    // The key gives each note its own model in the same store, e.g. "note:42" and "note:43" never
    // share state.
    return viewModel(key = "note:$noteId") {
        // noteId is put into the SavedStateHandle, so the model can read it like a route argument
        // even when built this way.
        NoteDetailViewModel(NoteRepository(ApiServiceFactory.create()), context, createSavedStateHandle().apply { set("noteId", noteId) })
    }
}
