/*
 * Builds the library screen in Compose. A chip row switches between four tabs. The first tab,
 * ClassifyContent, lists notes below a two-by-two grid of shortcut tiles and a rule card.
 * ClassifyContent keeps its notes and status text in Compose state and fills them through
 * loadNotes, which writes the cached notes first and then the server's reply. The notes are
 * filtered by the current kind with matchesKind, and ruleForKind supplies that kind's card text.
 * Every navigation comes in as a callback, so only MemoryStatsContent knows the NavController
 * routes.
 */
package app.util2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.cyvifen.CyviFenKind
import app.data.local.OfflineStore
import app.cyvifen.CyviFenRule
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.theme.Dimens
import app.util.ComposeComponents
import app.util.TagComposables
import app.util.TopicsScreen
import androidx.navigation.NavController
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Groups the library composables in one object that keeps no state of its own; all state lives in
 * the composables' remembered values.
 */
object ClassifyScreen {

    /**
     * One rounded, clickable tile. The caller's modifier sets its size, which ClassifyTabs uses to
     * give each tile half a row.
     */
    @Composable
    fun ClassifyTab(icon: app.legal.AssistantIcon, label: String, modifier: Modifier, onClick: () -> Unit) {
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            color = ComposeComponents.dividerColor()
        ) {
            IconTextContent(
                icon = icon,
                text = label,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    /**
     * Lays out the four shortcut tiles as two rows of two. Each tile gets weight 1f, so the two
     * tiles in a row share the width equally after the 8.dp gap.
     */
    @Composable
    fun ClassifyTabs(
        onAutoTagClick: () -> Unit,
        onTopicsClick: () -> Unit,
        onTagsClick: () -> Unit,
        onSyncClick: () -> Unit
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ClassifyTab(
                    icon = app.legal.AssistantIcon.Tag,
                    label = localizedString("自动分类", "Auto tagging"),
                    modifier = Modifier.weight(1f),
                    onClick = onAutoTagClick
                )
                ClassifyTab(
                    icon = app.legal.AssistantIcon.Folder,
                    label = localizedString("话题视图", "Topics"),
                    modifier = Modifier.weight(1f),
                    onClick = onTopicsClick
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ClassifyTab(
                    icon = app.legal.AssistantIcon.Tag,
                    label = localizedString("标签管理", "Tags"),
                    modifier = Modifier.weight(1f),
                    onClick = onTagsClick
                )
                ClassifyTab(
                    icon = app.legal.AssistantIcon.Sync,
                    label = localizedString("同步状态", "Sync"),
                    modifier = Modifier.weight(1f),
                    onClick = onSyncClick
                )
            }
        }
    }


    /**
     * The selected chip index is kept with rememberSaveable, so it survives rotation and process
     * recreation. Index 0 shows ClassifyContent, 1 the topics, 2 the tag editor, and 3 or any
     * other value the memos.
     */
    @Composable
    fun ClassifyPage(
        onItemSelected: (Int) -> Unit,
        onAutoTagClick: () -> Unit,
        onTopicsClick: () -> Unit,
        onTagsClick: () -> Unit,
        onSyncClick: () -> Unit,
        onNoteClick: (String) -> Unit = {},
    ) {
        val selectedTabName = rememberSaveable { mutableStateOf(0) }
        // The order of these labels must match the indices in the when below; changing one without
        // the other shows the wrong content under a chip.
        val tabs = listOf(
            localizedString("智能", "Smart"),
            localizedString("话题", "Topics"),
            localizedString("标签", "Tags"),
            localizedString("便签", "Memos")
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeComponents.backgroundColor())
        ) {
            ComposeComponents.ChipRow(
                items = tabs,
                selected = selectedTabName.value,
                onSelect = { selectedTabName.value = it },
                modifier = Modifier.padding(
                    horizontal = Dimens.screenHorizontalPadding,
                    vertical = Dimens.screenVerticalPadding
                )
            )

            // weight(1f) gives the content all the height left below the chip row. Switching chips
            // removes the previous branch from composition, so ClassifyContent drops its
            // remembered notes and loads them again when chosen.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                when (selectedTabName.value) {
                    0 -> ClassifyContent(
                        onItemSelected = onItemSelected,
                        onAutoTagClick = onAutoTagClick,
                        onTopicsClick = onTopicsClick,
                        onTagsClick = onTagsClick,
                        onSyncClick = onSyncClick,
                        onNoteClick = onNoteClick,
                    )
                    1 -> TopicsScreen()
                    2 -> TagComposables.TagEditor()
                    else -> MemosContent()
                }
            }
        }
    }

    /**
     * A null title shows as an empty line, cut to one line with an ellipsis. The second line shows
     * text as given, which ClassifyContent fills with the kind's name, for example SMART.
     */
    @Composable
    fun NoteCard(dto: NoteDto, text: String, onClick: () -> Unit) {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().heightIn(min = 92.dp),
            shape = RoundedCornerShape(16.dp),
            color = ComposeComponents.noteCardColor()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = dto.title.orEmpty(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = text,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }

    /**
     * Shows the rule card for one group. The Chinese text joins label and rule with a full-width
     * colon and the English text with ": ", and localizedString picks one of the two.
     */
    @Composable
    fun NoteGroupList(group: CyviFenRule) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ComposeComponents.dividerColor()
        ) {
            Box(
                modifier = Modifier.padding(vertical = 14.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = localizedString("${group.labelZh}：${group.ruleZh}", "${group.labelEn}: ${group.ruleEn}"),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            }
        }
    }

    @Composable
    fun ClassifyContent(
        onItemSelected: (Int) -> Unit,
        onAutoTagClick: () -> Unit,
        onTopicsClick: () -> Unit,
        onTagsClick: () -> Unit,
        onSyncClick: () -> Unit,
        onNoteClick: (String) -> Unit = {},
    ) {
        val context = LocalContext.current
        // The repository is created each time this composable enters composition and is kept
        // across recompositions.
        val noteRepository = remember { NoteRepository(ApiServiceFactory.create()) }
        val notes = remember { mutableStateOf<List<NoteDto>>(emptyList()) }
        // The kind is stored by its name, a String, so rememberSaveable can save it; the valueOf
        // below turns it back into the kind.
        val kindName = rememberSaveable { mutableStateOf(CyviFenKind.SMART.name) }
        // Starts with the loading text, which loadNotes replaces with the result. The state is
        // keyed on context, so a different context starts a fresh state.
        val errorMessage = remember(context) {
            mutableStateOf(pickLocalizedText(context, "正在读取笔记...", "Loading notes..."))
        }
        val kind = CyviFenKind.valueOf(kindName.value)

        // Keyed on Unit, the load runs once each time this composable enters composition and not
        // on recomposition. It is cancelled if the composable leaves first.
        LaunchedEffect(Unit) {
            loadNotes(noteRepository, context, notes, errorMessage)
        }

        // Recomputed only when the list instance or the kind changes. loadNotes assigns new lists,
        // so each assignment triggers a new filter pass.
        val groupedNotes = remember(notes.value, kind) {
            notes.value.filter { it.matchesKind(kind) }
        }
        val folderRule = ruleForKind(kind)

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = Dimens.screenHorizontalPadding,
                top = Dimens.screenVerticalPadding,
                end = Dimens.screenHorizontalPadding,
                bottom = Dimens.screenVerticalPadding
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The fixed rows come first: the shortcut tiles, the rule card and the status line.
            // One note card per filtered note follows.
            item {
                ClassifyTabs(
                    onAutoTagClick = onAutoTagClick,
                    onTopicsClick = onTopicsClick,
                    onTagsClick = onTagsClick,
                    onSyncClick = onSyncClick
                )
            }
            item { NoteGroupList(folderRule) }
            item {
                Text(
                    text = errorMessage.value,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // index is the position in the filtered list, not in notes. onItemSelected gets it
            // before onNoteClick gets the note's id.
            itemsIndexed(groupedNotes) { index, note ->
                NoteCard(dto = note, text = kind.name) { onItemSelected(index); onNoteClick(note.id) }
            }
        }
    }

    // Shows the cached notes first, then the server's active notes; keeps the cache when the request fails.
    suspend fun loadNotes(
        noteRepository: NoteRepository,
        context: Context,
        notes: MutableState<List<NoteDto>>,
        message: MutableState<String>
    ) {
        // The cache read runs on the IO dispatcher. It is outside runCatching, so an exception
        // from it leaves the function before any request is made.
        val cachedNotes = withContext(Dispatchers.IO) { OfflineStore.getNotesInScope("active") }
        notes.value = cachedNotes
        // Only page 1 of the active scope is requested. A null data or null items becomes an empty
        // list, which counts as no server notes.
        runCatching {
            noteRepository.fetchNotesPage("active", 1).data?.items ?: emptyList()
        }.onSuccess { items ->
            notes.value = if (items.isEmpty()) cachedNotes else items
            message.value = if (items.isEmpty() && cachedNotes.isEmpty()) {
                pickLocalizedText(context, "还没有可分类的笔记", "No notes to classify yet")
            } else {
                pickLocalizedText(context, "已按内容类型自动归类", "Automatically grouped by content type")
            }
        }.onFailure {
            // notes still holds the cached list assigned before the request, so only the message
            // changes.
            message.value = pickLocalizedText(context, "正在使用本地缓存", "Using local cache")
        }
    }
}

/**
 * The "library" screen: notes grouped by kind, the topics, the tags and the memos (ClassifyPage);
 * its buttons open auto-tag settings, topics, tags and the sync status; a note on the smart tab opens.
 */
@Composable
fun MemoryStatsContent(navController: NavController) {
    // onItemSelected is ignored here. Each note id is put into the route string as is, so an id of
    // 42 gives note/42.
    ClassifyScreen.ClassifyPage(
        onItemSelected = {},
        onAutoTagClick = { navController.navigate("autotag_settings") },
        onTopicsClick = { navController.navigate("topics") },
        onTagsClick = { navController.navigate("tags") },
        onSyncClick = { navController.navigate("sync_status") },
        onNoteClick = { id -> navController.navigate("note/$id") },
    )
}

/** Whether [this] note belongs to the group [kind]; the smart group holds every note. */
fun NoteDto.matchesKind(kind: CyviFenKind): Boolean = when (kind) {
    // The when has no else branch, so adding an entry to CyviFenKind will not compile until a
    // branch is added here and in ruleForKind.
    CyviFenKind.SMART -> true
}

/** The title and rule text of the group [kind], as the rule card above the list shows it. */
fun ruleForKind(kind: CyviFenKind): CyviFenRule = when (kind) {
    // Builds a fresh rule on each call, and ClassifyContent calls it on every recomposition.
    CyviFenKind.SMART -> CyviFenRule("智能", "Smart", "按内容类型自动归类。", "Grouped automatically by content type.")
}

/** An icon with its label in one row, as a library tab shows it. */
@Composable
private fun IconTextContent(icon: app.legal.AssistantIcon, text: String, tint: androidx.compose.ui.graphics.Color) {
    // The padding sets the tile's inner spacing, so it also sets the size of the clickable area
    // inside the Surface.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ComposeComponents.AppIcon(icon, tint = tint)
        Text(text = text, style = MaterialTheme.typography.bodyMedium)
    }
}
