/*
 * Compose screens for managing topics: a topic list with a create form, and a detail view that
 * renames a topic, picks its sort and view style, and adds or removes notes. TopicsScreen keeps
 * all state in remembered MutableStates and shows either the list or TopicDetailContent, depending
 * on whether the stored topic id matches a loaded topic. Every create, delete, rename, toggle,
 * sort or view change goes through NoteRepository in a coroutine and is then followed by
 * loadTopics. loadTopics refetches topics and notes and overwrites the shared state, so the screen
 * reflects what the server returned rather than local edits. loadTags and isUniformRoundedRect
 * stand apart and share no state with the screens.
 */
@file:JvmName("TopicScreens")

package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.storage.MediaHelper.logError
import app.storage.pickLocalizedText
import app.storage.MediaHelper.toUserErrorMessage
import app.topic.SortOptions
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TopicDto
import kotlinx.coroutines.launch
import java.util.Locale
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.backgroundColor
import app.util.ComposeComponents.borderColor
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.inputBackgroundColor as fieldColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopicDetailContent(
    topic: TopicDto,
    notes: List<NoteDto>,
    onBack: () -> Unit,
    onRename: (String) -> Unit,
    onNoteToggle: (NoteDto) -> Unit,
    onSortChange: (String) -> Unit,
    onViewChange: (String) -> Unit
) {
    // Keyed on topic.id, so the draft title resets when another topic is opened, but a reload of
    // the same topic does not overwrite text being edited.
    var title by remember(topic.id) { mutableStateOf(topic.title) }
    // Only feeds the count in the header; the note list below recomputes membership on its own.
    val topicNotes = notesInTopic(topic.id, notes)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(onClick = onBack) {
            Text(localizedString("\u8fd4\u56de", "Back"))
        }
        Text(
            text = localizedString("${topicNotes.size} \u6761\u7b14\u8bb0", "${topicNotes.size} notes"),
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor()
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The edit stays local until Save is pressed; typing sends nothing to the repository.
            TopicTextField(
                value = title.orEmpty(),
                onValueChange = { title = it },
                label = localizedString("\u8bdd\u9898\u540d\u79f0", "Topic name")
            )
            // Passes the trimmed draft as is, so "  Work " is sent as "Work" and a blank draft is
            // sent as an empty string.
            TextButton(onClick = { onRename(title.orEmpty().trim()) }) {
                Text(localizedString("\u4fdd\u5b58", "Save"))
            }
        }
    }

    Text(
        text = localizedString("\u70b9\u7b14\u8bb0\u53ef\u52a0\u5165/\u79fb\u51fa\u8be5\u8bdd\u9898", "Tap a note to add/remove it"),
        color = secondaryTextColor(),
        style = MaterialTheme.typography.bodySmall
    )

    // The chips below compare against this normalized key, so the selected chip follows whatever
    // SortOptions maps the stored value to.
    val sortType = SortOptions.normalizeSortKey(topic.sortType)
    // Unknown or missing list styles fall back to "list"
    val listStyle = topic.listStyle?.trim()?.lowercase(Locale.ROOT)
        ?.takeIf { it in SortOptions.viewStyles } ?: "list"

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = localizedString("\u89c6\u56fe", "View"),
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        val viewOptions = listOf(
            "list" to localizedString("\u5217\u8868", "List"),
            "grid" to localizedString("\u5361\u7247", "Cards"),
            "timeline" to localizedString("\u65f6\u95f4\u7ebf", "Timeline")
        )
        // Clicking a chip only reports the value upward; the highlight changes only after the
        // parent reloads and passes in a topic whose listStyle has changed.
        for ((value, label) in viewOptions) {
            FilterChip(
                selected = listStyle == value,
                onClick = { onViewChange(value) },
                label = { Text(label) }
            )
        }
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = localizedString("\u6392\u5e8f", "Sort"),
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        val sortOptions = listOf(
            "updated" to localizedString("\u66f4\u65b0", "Updated"),
            "created" to localizedString("\u521b\u5efa", "Created"),
            "title" to localizedString("\u6807\u9898", "Title")
        )
        // As with the view chips, selection is derived from the topic passed in, not from a click,
        // so a failed update leaves the old chip selected.
        for ((value, label) in sortOptions) {
            FilterChip(
                selected = sortType == value,
                onClick = { onSortChange(value) },
                label = { Text(label) }
            )
        }
    }

    // Lists every loaded note, not just this topic's notes, so the user can tick any of them to
    // add it to the topic.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Membership is tested with NoteDto equality against this filtered list, which costs one
        // list scan per note card.
        val selectedNotes = notesInTopic(topic.id, notes)
        items(notes) { note ->
            NoteCard(
                note = note,
                selected = note in selectedNotes,
                style = listStyle,
                onClick = { onNoteToggle(note) }
            )
        }
    }
}

/** The notes of [notes] that belong to topic [topicId]. */
fun notesInTopic(topicId: String, notes: List<NoteDto>): List<NoteDto> = notes.filter { it.topicId == topicId }

/**
 * Draws one note row whose check state comes entirely from selected. Both the row click and the
 * checkbox call onClick, so toggling has no local effect until the caller's data changes. The
 * "grid" style gets a 92.dp minimum height, an 18.dp corner and up to three title lines; any other
 * style gets 56.dp, 16.dp and one line.
 */
@Composable
fun NoteCard(note: NoteDto, selected: Boolean, style: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().heightIn(min = if (style == "grid") 92.dp else 56.dp),
        shape = RoundedCornerShape(if (style == "grid") 18.dp else 16.dp),
        color = cardColor()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = selected, onCheckedChange = { onClick() })
            Text(
                text = note.title.orEmpty(),
                maxLines = if (style == "grid") 3 else 1
            )
        }
    }
}

/**
 * Shows a topic's title and note count. Only the text column opens the topic, so a tap on the
 * Delete button never also opens it. onDelete is called directly, with no confirmation step here.
 */
@Composable
fun TopicCard(topic: TopicDto, noteCount: Int, onOpen: () -> Unit, onDelete: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f).clickable(onClick = onOpen)) {
                Text(
                    text = topic.title.orEmpty(),
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = localizedString("$noteCount \u6761\u7b14\u8bb0", "$noteCount notes"),
                    color = secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            TextButton(onClick = onDelete) {
                Text(localizedString("\u5220\u9664", "Delete"))
            }
        }
    }
}

@Composable
fun TopicTextField(value: String, onValueChange: (String) -> Unit, label: String) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = accentColor(),
            unfocusedBorderColor = borderColor(),
            focusedContainerColor = fieldColor(),
            unfocusedContainerColor = fieldColor()
        )
    )
}

/**
 * Owns the topic screen's state and repository. It loads once on entry and reloads after each
 * mutation. Navigation between the list and the detail view is done by setting selectedTopicId
 * rather than by a navigation library.
 */
@Composable
fun TopicsScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered without keys, so one repository and its API service are built per composition and
    // reused for every call below.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val topics = remember { mutableStateOf(emptyList<TopicDto>()) }
    val notes = remember { mutableStateOf(emptyList<NoteDto>()) }
    // Holds only an id; the topic itself is looked up again from the latest list on every
    // recomposition.
    val selectedTopicId = remember { mutableStateOf<String?>(null) }
    val newTopicTitle = remember { mutableStateOf("") }
    var showCreate by remember { mutableStateOf(false) }
    // Shown until the first loadTopics call replaces it with a count or an error message.
    val status = remember {
        mutableStateOf(pickLocalizedText(context, "\u52a0\u8f7d\u8bdd\u9898\u4e2d\u2026", "Loading topics\u2026"))
    }
    val listState = rememberLazyListState()

    // Keyed on Unit, so the initial load runs once when the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        loadTopics(repository, context, topics, notes, status)
    }
    // Bring the create form into view when it opens
    LaunchedEffect(showCreate) {
        if (showCreate) {
            listState.animateScrollToItem(0)
        }
    }

    // If a reload no longer contains the selected id, for example after a delete, this becomes
    // null and the list view returns without resetting selectedTopicId.
    val selectedTopic = topics.value.firstOrNull { it.id == selectedTopicId.value }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The status line and the New/Cancel toggle are shown only in list mode.
        if (selectedTopic == null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = status.value,
                    color = secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall
                )
                TextButton(onClick = { showCreate = !showCreate }) {
                    Text(
                        if (showCreate) localizedString("\u53d6\u6d88", "Cancel")
                        else localizedString("\u65b0\u5efa", "New")
                    )
                }
            }
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The form is the first lazy item, which is why the effect above scrolls to index
                // 0 when it opens.
                if (showCreate) {
                    item {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            TopicTextField(
                                value = newTopicTitle.value,
                                onValueChange = { newTopicTitle.value = it },
                                label = localizedString("\u8bdd\u9898\u540d\u79f0", "Topic name")
                            )
                            // Blank or whitespace-only titles are ignored, so "   " never reaches
                            // the repository.
                            TextButton(onClick = {
                                val title = newTopicTitle.value.trim()
                                if (title.isNotEmpty()) {
                                    scope.launch {
                                        // The field is cleared and the form closed only on
                                        // success; on failure the typed title stays for another
                                        // try. The exception is swallowed here, so the status line
                                        // is not changed by it.
                                        runCatching { repository.createTopic(title) }.onSuccess {
                                            newTopicTitle.value = ""
                                            showCreate = false
                                        }
                                        // Runs whether or not the create succeeded, so the list is
                                        // refreshed in both cases.
                                        loadTopics(repository, context, topics, notes, status)
                                    }
                                }
                            }) {
                                Text(localizedString("\u521b\u5efa", "Create"))
                            }
                        }
                    }
                }
                // Counts come from the loaded notes page, so a topic whose notes were not fetched
                // shows fewer than it has.
                items(topics.value) { topic ->
                    TopicCard(
                        topic = topic,
                        noteCount = notesInTopic(topic.id, notes.value).size,
                        onOpen = { selectedTopicId.value = topic.id },
                        onDelete = {
                            scope.launch {
                                // A failed delete is swallowed, and the reload that follows shows
                                // the topic still present.
                                runCatching { repository.deleteTopic(topic.id) }
                                loadTopics(repository, context, topics, notes, status)
                            }
                        }
                    )
                }
            }
        } else {
            // selectedTopic is non-null in this branch and is captured by each lambda, so every
            // call targets the topic that was shown when the lambdas were built.
            TopicDetailContent(
                topic = selectedTopic,
                notes = notes.value,
                onBack = { selectedTopicId.value = null },
                onRename = { title ->
                    scope.launch {
                        // Like the other detail actions, the result is discarded and the reload
                        // supplies the new title; on failure the reload returns the old title,
                        // which the keyed draft does not pick up while the same topic stays open.
                        runCatching { repository.renameTopic(selectedTopic.id, title) }
                        loadTopics(repository, context, topics, notes, status)
                    }
                },
                onNoteToggle = { note ->
                    scope.launch {
                        runCatching { repository.toggleTopicNote(selectedTopic.id, note.id) }
                        loadTopics(repository, context, topics, notes, status)
                    }
                },
                onSortChange = { sortType ->
                    scope.launch {
                        runCatching { repository.updateTopicSortType(selectedTopic.id, sortType) }
                        loadTopics(repository, context, topics, notes, status)
                    }
                },
                onViewChange = { listStyle ->
                    scope.launch {
                        runCatching { repository.updateTopicListStyle(selectedTopic.id, listStyle) }
                        loadTopics(repository, context, topics, notes, status)
                    }
                }
            )
        }
    }
}

/**
 * Fetches the topic list and the first page of "active" notes, then replaces topics, notes and
 * status together. Both calls sit in one runCatching, so if either fails none of the three lists
 * change and only status shows the error.
 */
suspend fun loadTopics(
    repository: NoteRepository,
    context: Context,
    topics: MutableState<List<TopicDto>>,
    notes: MutableState<List<NoteDto>>,
    status: MutableState<String>
) {
    runCatching {
        val topicList = repository.loadTopicList().data?.items ?: emptyList()
        // Only page 1 is requested, so notes beyond that page are missing from counts and from the
        // detail view.
        val noteList = repository.fetchNotesPage("active", 1).data?.items ?: emptyList()
        // On success topics are stored newest-updated first; for example, topics updated at 5, 9
        // and 7 are shown in the order 9, 7, 5.
        topicList to noteList
    }.onSuccess { (topicList, noteList) ->
        topics.value = topicList.sortedWith(compareByDescending<TopicDto> { it.updatedAt })
        // A null data or items field has already become an empty list above, so this never stores
        // null.
        notes.value = noteList
        // The message depends only on the topic count; for example, three topics give the
        // count-based text for 3 and zero topics give the empty-state hint.
        status.value = if (topicList.isEmpty()) {
            pickLocalizedText(
                context,
                "\u8fd8\u6ca1\u6709\u8bdd\u9898\uff0c\u70b9\u53f3\u4e0a\u89d2\u65b0\u5efa",
                "No topics yet \u2014 create one"
            )
        } else {
            pickLocalizedText(context, "${topicList.size} \u4e2a\u8bdd\u9898", "${topicList.size} topics")
        }
    }.onFailure { error ->
        logError(pickLocalizedText(context, "\u52a0\u8f7d\u8bdd\u9898\u5931\u8d25", "Failed to load topics"), error)
        // The error is logged first, then turned into a user message, with the localized text
        // passed as its fallback.
        status.value = toUserErrorMessage(
            context,
            error,
            pickLocalizedText(context, "\u52a0\u8f7d\u8bdd\u9898\u5931\u8d25", "Failed to load topics")
        )
    }
}

/**
 * Reloads the tag list. A failure keeps the list as it was and puts the error in [message].
 */
suspend fun loadTags(
    repository: NoteRepository,
    context: Context,
    items: MutableState<List<TagDto>>,
    message: MutableState<String?>
) {
    // A null data or items field becomes an empty list. A success does not clear an earlier error
    // in message.
    runCatching { repository.fetchTags().data?.items.orEmpty() }
        .onSuccess { items.value = it }
        .onFailure { error ->
            message.value = toUserErrorMessage(
                context,
                error,
                pickLocalizedText(context, "\u52a0\u8f7d\u6807\u7b7e\u5931\u8d25", "Failed to load tags")
            )
        }
}

// True when every corner has the same radius on both axes
fun isUniformRoundedRect(rect: RoundRect): Boolean {
    // Corners are compared with exact float equality; bounds are ignored. For example, four
    // corners of CornerRadius(8f, 8f) give true, while a top-left of (8f, 4f) gives false at the
    // first check.
    val topLeft = rect.topLeftCornerRadius
    // The top-left x radius is the reference; every other component is compared against it, so any
    // mismatch ends the check early.
    val radius = topLeft.x
    return radius == topLeft.y &&
        radius == rect.topRightCornerRadius.x && radius == rect.topRightCornerRadius.y &&
        radius == rect.bottomRightCornerRadius.x && radius == rect.bottomRightCornerRadius.y &&
        radius == rect.bottomLeftCornerRadius.x && radius == rect.bottomLeftCornerRadius.y
}
