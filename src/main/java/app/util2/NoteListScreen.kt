/*
 * Builds the home note list: the main composable keeps all list state in remembered MutableState
 * values and hands those same objects to the drawer, the content and both bottom sheets, so any of
 * them can change what the list shows. loadNotes fills that state from the local store first and
 * then from the repository. It runs again when the sort order or note scope changes and whenever
 * the screen resumes. A saved folder choice is checked against the loaded folders and dropped when
 * its folder is gone, and a second overload maps route callbacks onto the first.
 */
package app.util2

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.altalio.app.data.model.ApiResponse
import retrofit2.HttpException
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteListResult
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.core.view.WindowCompat
import app.data.local.NoteLocalStore
import app.legal.AssistantIcon
import app.legal.NoteComponents.GhostButton
import app.notes.ui.NoteOptionsSheet
import app.notes.ui.NoteScreenContent
import app.storage.AppSettings
import app.util.ComposeComponents
import app.util.ComposeComponents.sheetColor as actionSheetColor
import app.util.ComposeComponents.sheetColor as createSheetColor
import app.util.ComposeComponents.iconTintColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.repository.NoteRepository
import app.storage.localizedString as localizedText
import app.theme.AccentColor
import app.theme.SheetCornerRadius

/**
 * Draws the home list with its drawer and two bottom sheets. Each callback passes through to the
 * drawer, the content or a sheet. The state objects remembered here are shared with those children
 * by reference, so their writes recompose this screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteListScreen(
    onRecordClick: () -> Unit, onCalendarClick: () -> Unit, onNoteClick: (NoteDto) -> Unit,
    onSearchClick: () -> Unit, onSettingsClick: () -> Unit, onMenuClick: () -> Unit,
    onRefreshClick: () -> Unit, onSelectClick: () -> Unit, onCreateClick: () -> Unit,
    onDeleteClick: () -> Unit, onEditClick: () -> Unit, onShareClick: () -> Unit,
    onPinClick: () -> Unit, onExportClick: () -> Unit, onMoveClick: () -> Unit,
    onCopyClick: () -> Unit, onArchiveClick: () -> Unit, onRenameClick: () -> Unit,
    onTagClick: () -> Unit, onDismissClick: () -> Unit, onFilterClick: () -> Unit,
    onSortClick: () -> Unit, onTopicClick: () -> Unit, onLoadMoreClick: () -> Unit,
    onBackClick: () -> Unit, onClearClick: () -> Unit, onApplyClick: () -> Unit,
    onAskClick: () -> Unit = {}, onAssistantHubClick: () -> Unit = {}, onVoicePlaybackClick: () -> Unit = {},
) {
    // Asks for dark status and navigation bar icons after each composition.
    SystemBarStyle(true)
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    // Remembered so the repository and its API service are built once while this screen stays
    // composed, not on every recomposition.
    val repo = remember { NoteRepository(ApiServiceFactory.create()) }
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    val notesState = remember { mutableStateOf<List<NoteDto>>(emptyList()) }
    val listV = remember { mutableStateOf<List<FolderDto>>(emptyList()) }
    // The folder filter starts from the saved setting. A blank saved value becomes null, which
    // shows every note.
    val sv = remember {
        val savedFolder = AppSettings.getHomeTopicFilter()
        mutableStateOf(if (savedFolder.isBlank()) null else savedFolder)
    }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showCreateSheet = remember { mutableStateOf(false) }
    val displayOption = remember { mutableStateOf(AppSettings.getHomeLayout()) }
    val sortByUpdated = remember { mutableStateOf(AppSettings.isHomeSortByUpdate()) }
    val noteFilter = remember { mutableStateOf(AppSettings.getHomeNoteScope()) }
    // Starts true; loadNotes sets it false early when the cache already holds notes.
    val loading = remember { mutableStateOf(true) }
    val refreshing = remember { mutableStateOf(false) }
    // A non-null note here opens the options sheet further down, and dismissing that sheet sets it
    // back to null.
    val actionNote = remember { mutableStateOf<NoteDto?>(null) }
    val errorMsg = localizedText("加载失败，请稍后重试", "Load failed. Please try again later.")
    val sortByUpdatedLabel = localizedText("按更新时间排序", "Sort by last updated")
    val sortByCreatedLabel = localizedText("按创建时间排序", "Sort by date created")

    // Count of notes that exist only on this device, recomputed only when a new list object is
    // set.
    val localCache = remember(notesState.value) { notesState.value.count { isLocalPending(it) } }
    // Null while the folder list lacks the selected id, so every note shows until folders load.
    // With sv = "f1" and no folders yet this is null; once a folder "f1" arrives it becomes "f1".
    val sortedInput = remember(listV.value, sv.value) { resolveFolderId(sv.value, listV.value) }
    val displayed = remember(notesState.value, sortedInput) { filterNotesByFolder(sortedInput, notesState.value) }

    // Keyed on sort order and scope: changing either cancels the running load and starts a new one
    // with the new values.
    LaunchedEffect(sortByUpdated.value, noteFilter.value) {
        loadNotes(errorMsg, noteFilter, sortByUpdated, notesState, loading, listV, repo, errorMessage)
    }
    // Runs each time a new folder list is set and clears a saved folder that the list no longer
    // contains.
    LaunchedEffect(listV.value) { syncFolderSelection(ctx, listV, sv) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the same values, so the observer is replaced when they change. Adding an observer
    // to an owner that is already resumed delivers ON_RESUME at once, so a load can also start
    // from here on entry. These loads run in the screen's own scope and are not cancelled by key
    // changes, which is why loadNotes drops results whose filter or sort no longer match.
    DisposableEffect(lifecycleOwner, sortByUpdated.value, noteFilter.value) {
        // Reload the list whenever the screen returns to the foreground.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                scope.launch {
                    loadNotes(errorMsg, noteFilter, sortByUpdated, notesState, loading, listV, repo, errorMessage)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    ModalNavigationDrawer(
        drawerContent = {
            NoteDrawerContent(
                ctx, onCreateClick, onShareClick, onSelectClick, onPinClick, onDeleteClick, onMoveClick,
                onLoadMoreClick, onRefreshClick, onTopicClick, onClearClick, onApplyClick, scope, drawerState,
                notesState, noteFilter, sortByUpdated, sortByUpdatedLabel, sortByCreatedLabel,
                onAskClick, onAssistantHubClick, onVoicePlaybackClick
            )
        },
        drawerState = drawerState
    ) {
        NoteScreenContent(
            scope, drawerState, onSearchClick, onCreateClick, onRecordClick, onSettingsClick, showCreateSheet,
            repo, errorMsg, refreshing, noteFilter, sortByUpdated, notesState, loading, listV, errorMessage,
            sortedInput, ctx, localCache, displayed, onNoteClick, sv, actionNote
        )(currentComposer, 0)
    }
    // The create sheet exists only while showCreateSheet is true; a dismiss request sets it back
    // to false.
    if (showCreateSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showCreateSheet.value = false },
            shape = RoundedCornerShape(topStart = SheetCornerRadius, topEnd = SheetCornerRadius),
            containerColor = createSheetColor(),
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            app.notes.ui.NoteActionsSheet(
                onRecordClick, onFilterClick, onCopyClick, onArchiveClick, onTagClick, onDismissClick,
                onSortClick, onCalendarClick, onMoveClick, onExportClick, onMenuClick, showCreateSheet
            )(this)
        }
    }
    // Read once into a local val so the null check smart-casts it for the sheet below.
    val selectedAction = actionNote.value
    if (selectedAction != null) {
        // Messages are resolved here, during composition, and handed to the options sheet as plain
        // strings.
        val pinnedText = localizedText("已置顶", "Pinned")
        val unpinnedText = localizedText("已取消置顶", "Unpinned")
        val archivedText = localizedText("已归档", "Archived")
        val unarchivedText = localizedText("已取消归档", "Unarchived")
        val trashedText = localizedText("已移入废纸篓", "Moved to trash")
        val actionFailedText = localizedText("操作失败：", "Action failed: ")
        val trashFailedText = localizedText("移入废纸篓失败：", "Move to trash failed: ")
        ModalBottomSheet(
            onDismissRequest = { actionNote.value = null },
            containerColor = actionSheetColor(),
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            NoteOptionsSheet(
                selectedAction, scope, repo, unarchivedText, archivedText, errorMsg, actionFailedText,
                unpinnedText, pinnedText, trashedText, trashFailedText, noteFilter, sortByUpdated,
                notesState, loading, listV, errorMessage, actionNote
            )
        }
    }
}

/**
 * Sorts newest first by the chosen timestamp. Timestamps compare as strings, so the order is
 * chronological only for a fixed-width, most-significant-first format. Notes without that
 * timestamp compare as smallest and go last, and sortedWith is stable, so ties keep their input
 * order.
 */
fun sortNotes(notes: List<NoteDto>, byUpdated: Boolean): List<NoteDto> = if (byUpdated) {
    notes.sortedWith(compareByDescending<NoteDto> { it.updatedAt })
} else {
    notes.sortedWith(compareByDescending<NoteDto> { it.createdAt })
}

@Composable
fun NoteListToolbar(
    onMenuClick: () -> Unit, onSearchClick: () -> Unit, onCalendarClick: () -> Unit
) {
    // The search bar's box has weight 1 and fills the width the three buttons leave, and the whole
    // row sits below the status bar.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp)
            .height(52.dp)
    ) {
        GhostButton(AssistantIcon.Menu, onMenuClick, tint = iconTintColor())
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            NoteSearchBar()
        }
        GhostButton(AssistantIcon.Search, onSearchClick)
        GhostButton(AssistantIcon.Calendar, onCalendarClick, tint = AccentColor)
    }
}

/**
 * Shows cached notes first, then replaces them with the server result as long as
 * the filter and sort order did not change while loading.
 */
suspend fun loadNotes(
    errorText: String, noteFilter: MutableState<String>, sortByUpdated: MutableState<Boolean>,
    notesState: MutableState<List<NoteDto>>, loading: MutableState<Boolean>,
    listV: MutableState<List<FolderDto>>, repo: NoteRepository, errorMessage: MutableState<String?>
) {
    // Filter and sort are captured at the start. The check near the end compares them with the
    // current values to tell whether this load has gone stale.
    val filter = noteFilter.value
    val byUpdated = sortByUpdated.value
    val cachedNotes = withContext(Dispatchers.IO) { NoteLocalStore.getNotesByScope(filter) }
    // Cached notes are shown at once, before any network call.
    notesState.value = sortNotes(cachedNotes, byUpdated)
    // The spinner shows only when the cache has nothing to display.
    loading.value = cachedNotes.isEmpty()
    // Cached folders fill in only when no folder list is held yet, so a list already loaded from
    // the server is not replaced by local data.
    if (listV.value.isEmpty()) {
        val cachedFolders = withContext(Dispatchers.IO) { NoteLocalStore.getTopics().map { FolderDto(it.id, it.title) } }
        if (cachedFolders.isNotEmpty()) {
            listV.value = cachedFolders.sortedWith(compareBy<FolderDto> { it.name })
        }
    }
    // A refusal (401 when the session ended) comes back as its status, as the code checks below.
    val res: ApiResponse<NoteListResult> = withContext(Dispatchers.IO) { try { repo.fetchNotes(filter) } catch (e: HttpException) { ApiResponse(e.code(), e.message()) } }
    // Duplicate ids keep their first occurrence, and a response without data gives an empty list.
    val uniq = (res.data?.items ?: emptyList()).distinctBy { it.id }
    // On an HTTP error the folders fall back to the list already held.
    val remoteFolders = withContext(Dispatchers.IO) { try { repo.fetchFolders() } catch (e: HttpException) { listV.value } }
    // Results apply only if scope and sort are unchanged since the start. Otherwise the newer load
    // owns the state, including the loading flag.
    if (filter == noteFilter.value && byUpdated == sortByUpdated.value) {
        listV.value = remoteFolders.sortedWith(compareBy<FolderDto> { it.name })
        // Code 0 is success: the server list replaces the cache even when it is empty, and any
        // earlier error is cleared.
        if (res.code == 0) {
            notesState.value = sortNotes(uniq, byUpdated)
            errorMessage.value = null
        } else if (uniq.isNotEmpty()) {
            notesState.value = sortNotes(uniq, byUpdated)
        } else if (cachedNotes.isEmpty()) {
            errorMessage.value = messageOrDefault(res.message, errorText)
        }
        loading.value = false
    }
}

/**
 * Alternates the characters of input and pack, starting with input. Input must be as long as pack
 * or one longer; otherwise it throws IllegalArgumentException. For example, "ace" and "bd" give
 * "abcde", "ab" and "xy" give "axby", and "a" with "xyz" (difference −2) throws.
 */
fun interleave(input: String, pack: String): String {
    val diff = input.length - pack.length
    if (diff < 0 || diff > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    // Capacity is the exact length of the result.
    val builder = StringBuilder(input.length + pack.length)
    for (i in input.indices) {
        builder.append(input[i])
        // When input is one longer, its last character has no partner and is appended alone.
        if (pack.length > i) {
            builder.append(pack[i])
        }
    }
    return builder.toString()
}

/** Makes the status and navigation bar icons dark on a light background, or light on a dark one. */
@Composable
fun SystemBarStyle(darkIcons: Boolean) {
    val context = LocalContext.current
    // SideEffect runs after every successful composition, so the bar style is set again each time
    // this recomposes.
    SideEffect {
        var ctx: Context? = context
        // Walks the ContextWrapper chain down to the Activity. If none is found, the effect
        // returns without touching any window.
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        val window = (ctx as? Activity)?.window ?: return@SideEffect
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // A light bar appearance means dark icons, so true gives dark icons on both bars.
        controller.isAppearanceLightStatusBars = darkIcons
        controller.isAppearanceLightNavigationBars = darkIcons
    }
}

/** The search field's place in the home toolbar: a rounded hint; the search button beside it opens search. */
@Composable
fun NoteSearchBar() {
    // A corner radius far larger than the bar's height rounds both ends fully into a pill.
    Surface(shape = RoundedCornerShape(999.dp), color = ComposeComponents.containerColor()) {
        Text(
            localizedText("搜索笔记", "Search notes"),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = ComposeComponents.secondaryTextColor()
        )
    }
}

/** A note that only this device holds so far (its id is still the local one). */
fun isLocalPending(note: NoteDto): Boolean = note.id.startsWith("local_")

/** The note's title, or [fallback] when it has none. */
fun displayTitle(note: NoteDto, fallback: String): String = note.title?.takeIf { it.isNotBlank() } ?: fallback

/** The selected folder's id when that folder still exists, else null (every note). */
fun resolveFolderId(folderId: String?, folders: List<FolderDto>): String? =
    folderId?.takeIf { id -> folders.any { it.id == id } }

/** The notes of folder [folderId]; all notes when no folder is selected. */
fun filterNotesByFolder(folderId: String?, notes: List<NoteDto>): List<NoteDto> =
    if (folderId == null) notes else notes.filter { it.topicId == folderId }

/** [message] when it says something, else [fallback]. */
fun messageOrDefault(message: String?, fallback: String): String = message?.takeIf { it.isNotBlank() } ?: fallback

/** Forgets the saved folder once the loaded folders no longer hold it. */
fun syncFolderSelection(context: Context, folders: MutableState<List<FolderDto>>, selected: MutableState<String?>) {
    // With nothing selected there is nothing to check.
    val id = selected.value ?: return
    // An empty list is treated as not loaded yet, so the selection survives until real folders
    // arrive.
    if (folders.value.isNotEmpty() && folders.value.none { it.id == id }) {
        selected.value = null
        // The saved blank value is read back as no folder on the next start.
        AppSettings.setHomeTopicFilter(context, "")
    }
}

/** ResetStateAction's NoteListScreenKt.setStateValue (ImportPickerKt holds the Kotlin name in this package). */
@JvmName("setStateValue")
fun setHomeStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The home drawer: note scopes (NotesScreen) and the eleven entries, in NotesScreen's order; a
 * scope choice reloads the list. Below them: ask AI, the assistant hub, voice playback and the two
 * sort orders of the list (the chosen one is saved and reloads the list).
 */
@Composable
fun NoteDrawerContent(
    context: Context,
    onTodosClick: () -> Unit, onLibraryClick: () -> Unit, onTagsClick: () -> Unit,
    onMoreFunctionsClick: () -> Unit, onMemosClick: () -> Unit, onTemplatesClick: () -> Unit,
    onSemanticClick: () -> Unit, onAssistantClick: () -> Unit, onBillingClick: () -> Unit,
    onDevicesClick: () -> Unit, onSettingsClick: () -> Unit,
    scope: CoroutineScope, drawerState: DrawerState,
    notesState: MutableState<List<NoteDto>>, noteFilter: MutableState<String>,
    sortByUpdated: MutableState<Boolean>, sortByUpdatedLabel: String, sortByCreatedLabel: String,
    onAskClick: () -> Unit, onAssistantHubClick: () -> Unit, onVoicePlaybackClick: () -> Unit,
) {
    // Launches the drawer's close animation without waiting for it. The trailing Unit makes the
    // lambda a () -> Unit so it can be passed as a click callback.
    val close = { scope.launch { drawerState.close() }; Unit }
    // Writing sortByUpdated changes a key of the list screen's load effects, which triggers a
    // reload. The choice is also saved, so the next start uses it.
    val sortBy = { byUpdated: Boolean ->
        close()
        sortByUpdated.value = byUpdated
        AppSettings.setHomeSortByUpdate(context, byUpdated)
    }
    // The first field of each entry is the scope id. Choosing one writes it to noteFilter, which
    // loadNotes passes to the local store and the repository.
    val scopes = listOf(
        QuickNote("active", localizedText("全部笔记", "All notes"), AssistantIcon.Inbox, ComposeComponents.accentColor()),
        QuickNote("archived", localizedText("归档", "Archived"), AssistantIcon.Archive, ComposeComponents.accentColor()),
        QuickNote("trashed", localizedText("废纸篓", "Trash"), AssistantIcon.Trash, ComposeComponents.accentColor()),
    )
    ModalDrawerSheet {
        // Picking a scope only sets noteFilter; the reload follows from the effects keyed on it,
        // and this lambda does not close the drawer.
        NotesScreen(
            scopes, noteFilter.value, app.storage.UserProfileStore.displayName.value,
            { id -> noteFilter.value = id },
            onTodosClick, onLibraryClick, onTagsClick, onMoreFunctionsClick, onMemosClick, onTemplatesClick,
            onSemanticClick, onAssistantClick, onBillingClick, onDevicesClick, onSettingsClick,
            close,
        ) {
            item { MenuItem(AssistantIcon.Assistant, ComposeComponents.accentColor(), localizedText("问 AI", "Ask AI")) { close(); onAskClick() } }
            item { MenuItem(AssistantIcon.Hub, ComposeComponents.accentColor(), localizedText("AI 助手", "AI assistant")) { close(); onAssistantHubClick() } }
            item { MenuItem(AssistantIcon.PlaySolid, ComposeComponents.accentColor(), localizedText("语音播报", "Voice playback")) { close(); onVoicePlaybackClick() } }
            // Exactly one of the two sort rows is active, since isActive takes sortByUpdated and
            // its negation.
            item { MenuItem(AssistantIcon.History, ComposeComponents.accentColor(), sortByUpdatedLabel, isActive = sortByUpdated.value) { sortBy(true) } }
            item { MenuItem(AssistantIcon.Calendar, ComposeComponents.accentColor(), sortByCreatedLabel, isActive = !sortByUpdated.value) { sortBy(false) } }
        }
    }
}

/** The note's first image, as a small rounded thumbnail turned by [rotation] degrees; nothing when it has none. */
@Composable
fun NoteAttachmentPreview(note: NoteDto, rotation: Float) {
    // Only an attachment typed "image" with a non-blank URL counts, and the early return adds
    // nothing to the layout.
    val image = note.attachments.firstOrNull { it.type == "image" && !it.fileUrl.isNullOrBlank() } ?: return
    // Crop fills the 56 dp square and cuts off whatever overflows.
    coil.compose.AsyncImage(
        model = image.fileUrl,
        contentDescription = null,
        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(12.dp)).rotate(rotation),
        contentScale = ContentScale.Crop
    )
}

/** The note's date and its first tags under its summary. */
@Composable
fun NoteFooter(note: NoteDto) {
    // Prefers the update time and falls back to the creation time. take(10) keeps at most the
    // first ten characters, and a note with neither timestamp gives an empty string.
    val date = (note.updatedAt ?: note.createdAt).orEmpty().take(10)
    // Keeps at most three tags, each prefixed with #; for example, tags a, b, c, d give "#a  #b
    // #c".
    val tags = note.tags.take(3).joinToString("  ") { "#$it" }
    // Blank parts are dropped, so a note with no date or no tags shows no stray separator.
    Text(
        listOf(date, tags).filter { it.isNotBlank() }.joinToString("  "),
        color = ComposeComponents.tertiaryTextColor(),
        style = MaterialTheme.typography.labelSmall,
        maxLines = 1
    )
}

/**
 * The "home" route's form of the screen (the navigation graph names each callback by the route it
 * opens, and a tapped note by its id): the toolbar, drawer and create sheet get the callbacks of their rows. The rows that the
 * graph's call names no route for (calendar and todos, tags, memos, more functions, semantic
 * search, devices, child classroom, web capture) take theirs from the trailing parameters.
 */
@Composable
fun NoteListScreen(
    onNoteClick: (String) -> Unit, onRecordClick: () -> Unit, onSendClick: () -> Unit,
    onFilesClick: () -> Unit, onCameraClick: () -> Unit, onAlbumClick: () -> Unit,
    onChatClick: () -> Unit, onSearchClick: () -> Unit, onThoughtQueryClick: () -> Unit,
    onTemplateClick: () -> Unit, onDailyReviewClick: () -> Unit, onAccountClick: () -> Unit,
    onUpgradePlusClick: () -> Unit, onShareAppClick: () -> Unit, onRedeemCodeClick: () -> Unit,
    onCloudSpaceClick: () -> Unit, onHelpClick: () -> Unit, onScanClick: () -> Unit,
    onHeaderAccountClick: () -> Unit, onSynapseClick: () -> Unit, onImportNoteClick: () -> Unit,
    onApiStatusClick: () -> Unit, onInviteFriendsClick: () -> Unit, onVideoNoteClick: () -> Unit,
    onVideoRecycleBinClick: () -> Unit, onLoginEmailClick: () -> Unit, onLoginPhoneClick: () -> Unit,
    onTodosClick: () -> Unit = {}, onTagsClick: () -> Unit = {}, onMemosClick: () -> Unit = {},
    onMoreFunctionsClick: () -> Unit = {}, onSemanticClick: () -> Unit = {}, onDevicesClick: () -> Unit = {},
    onChildClassroomClick: () -> Unit = {}, onWebCaptureClick: () -> Unit = {}
) = NoteListScreen(
    onRecordClick = onRecordClick, onCalendarClick = onSendClick, onNoteClick = { onNoteClick(it.id) },
    onSearchClick = onSearchClick, onSettingsClick = onAccountClick, onMenuClick = {},
    onRefreshClick = onChatClick, onSelectClick = onTagsClick, onCreateClick = onTodosClick,
    onDeleteClick = onMemosClick, onEditClick = {}, onShareClick = onSynapseClick,
    onPinClick = onMoreFunctionsClick, onExportClick = onImportNoteClick, onMoveClick = onTemplateClick,
    onCopyClick = onCameraClick, onArchiveClick = onAlbumClick, onRenameClick = {},
    onTagClick = onFilesClick, onDismissClick = onChildClassroomClick, onFilterClick = onVideoNoteClick,
    onSortClick = onWebCaptureClick, onTopicClick = onUpgradePlusClick, onLoadMoreClick = onSemanticClick,
    onBackClick = {}, onClearClick = onDevicesClick, onApplyClick = onAccountClick
)
