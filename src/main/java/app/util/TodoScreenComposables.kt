@file:JvmName("TodoScreenComposables")

package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.localizedString as localizedText
import app.storage.MediaHelper.logError
import app.storage.MediaHelper.toUserErrorMessage
import app.legal.AssistantIcon as AppIconName
import app.components.HeaderIndicator
import app.theme.AccentGradient
import app.theme.DoneBackground
import app.theme.DoneText
import app.theme.HighPriorityBackground
import app.theme.HighPriorityText
import app.theme.LowPriorityBackground
import app.theme.LowPriorityText
import app.theme.MediumPriorityBackground
import app.theme.MediumPriorityText
import com.altalio.app.data.model.TodoDto
import app.data.repository.NoteRepository
import app.storage.TodoReminders
import app.util2.ApiServiceFactory
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.LabeledTextField
import app.util.ComposeComponents.inputBackgroundColor
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.borderColor
import app.util.ComposeComponents.cardBackgroundColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.secondaryTextColor

@Composable
fun CheckCircle(
    checked: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // The clip comes before clickable, so the ripple stays inside the rounded corners. The
    // conditional in then() picks either a solid fill or an outline, never both.
    Box(
        modifier = Modifier
            .size(24.dp)
            .clip(shape)
            .then(
                if (checked) {
                    Modifier.background(accentColor())
                } else {
                    Modifier.border(2.dp, borderColor(), shape)
                },
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The check mark is drawn only in the filled state; the unchecked box is just the 2 dp
        // border.
        if (checked) {
            AppIcon(AppIconName.Check, Modifier.size(15.dp), Color.White)
        }
    }
}

/**
 * One card row for a task: checkbox, title with priority badge, and a delete button. The row only
 * forwards taps to onToggle and onDelete; the caller performs the repository calls and the reload.
 */
@Composable
fun TodoItem(
    todo: TodoDto,
    onToggle: () -> Unit,
    onDelete: () -> Unit,
) {
    // Only the exact status string "completed" counts as done. Any other value, including
    // "pending" or an unexpected string, renders as open.
    val isCompleted = todo.status == "completed"

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = cardBackgroundColor(),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CheckCircle(checked = isCompleted, onClick = onToggle)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Done tasks get a strike-through and the secondary color, so they stay readable
                // but visibly set apart.
                Text(
                    todo.title,
                    fontSize = 15.sp,
                    textDecoration = if (isCompleted) TextDecoration.LineThrough else null,
                    color = if (isCompleted) secondaryTextColor() else primaryTextColor(),
                )
                // The completed flag is passed along so the badge can replace the priority label
                // with the done label.
                PriorityBadge(todo.priority, isCompleted)
            }

            IconButton(
                onClick = onDelete,
                modifier = Modifier.size(32.dp),
            ) {
                AppIcon(AppIconName.Close, Modifier.size(16.dp), secondaryTextColor())
            }
        }
    }
}

/**
 * Pill label for a task's priority. The when branches are checked in order, so isCompleted wins
 * over any priority, and any value other than "high" or "low" (including "medium") falls to the
 * medium style.
 */
@Composable
fun PriorityBadge(priority: String, isCompleted: Boolean) {
    val (background, textColor, text) = when {
        isCompleted -> Triple(DoneBackground, DoneText, localizedText("已完成", "Done"))
        priority == "high" -> Triple(HighPriorityBackground, HighPriorityText, localizedText("高优先级", "High"))
        priority == "low" -> Triple(LowPriorityBackground, LowPriorityText, localizedText("低优先级", "Low"))
        else -> Triple(MediumPriorityBackground, MediumPriorityText, localizedText("中优先级", "Medium"))
    }
    // A 999 dp corner radius is larger than any height this box can reach, so the corners fully
    // round into a capsule.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(background)
            .padding(horizontal = 9.dp, vertical = 5.dp),
    ) {
        Text(text, fontSize = 11.sp, color = textColor, fontWeight = FontWeight.Medium)
    }
}

/**
 * Text tab with an accent underline for the selected state. Selection is decided entirely by the
 * caller through selected.
 */
@Composable
fun BucketTab(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(top = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            label,
            color = if (selected) accentColor() else secondaryTextColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        // The underline box is always laid out and is only transparent when not selected, so every
        // tab keeps the same height and the row does not shift when the selection changes.
        Spacer(modifier = Modifier.height(12.dp))
        // Underline marking the selected tab
        Box(
            modifier = Modifier
                .width(36.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(if (selected) accentColor() else Color.Transparent),
        )
    }
}

/**
 * Stateful screen that owns the list, the selected bucket and the form fields, and wires them to
 * the repository. onAdd belongs to the header plus icon, while the bottom pill only toggles the
 * inline form; onOpenHistory is the third tab's action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodoScreenComposable(
    onBack: () -> Unit,
    onAdd: () -> Unit,
    onOpenHistory: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The repository is remembered, so one instance serves this composition across recompositions.
    val repo = remember { NoteRepository(ApiServiceFactory.create()) }

    val todos = remember { mutableStateOf<List<TodoDto>>(emptyList()) }
    // Bucket values are the strings "now" and "later"; loadTodos sends the value as the bucket
    // filter, and moveTodo flips between exactly these two strings.
    val bucket = remember { mutableStateOf("now") }
    val title = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    val reminderTime = remember { mutableStateOf("") }
    val priority = remember { mutableStateOf("medium") }
    // Status line under the tabs; it is seeded from a string resource and later overwritten by
    // loadTodos or by error text, and it is hidden whenever it is blank.
    val actionMessage = remember { mutableStateOf(context.getString(2131558886)) }
    var showForm by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Remembered so that every quick-pick button formats with the same "yyyy-MM-dd HH:mm" pattern
    // that the hint text shows.
    val reminderFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm") }

    // Keyed on the bucket, so switching tabs cancels any running effect load and starts a new
    // fetch. Reloads launched from scope are not cancelled this way, which is why loadTodos
    // re-checks the bucket before writing.
    LaunchedEffect(bucket.value) {
        loadTodos(repo, context, bucket, todos, actionMessage)
    }

    // Runs each time a new list instance is stored, including after every reload, so reminders are
    // scheduled again from the freshest data.
    LaunchedEffect(todos.value) {
        scheduleTodoReminders(context, todos.value)
    }

    // The form is the first lazy item when shown, so scrolling to index 0 brings it into view as
    // soon as it opens.
    LaunchedEffect(showForm) {
        if (showForm) {
            listState.animateScrollToItem(0)
        }
    }

    // These labels are computed on every recomposition through localizedText, each from a pair of
    // strings.
    val screenTitle = localizedText("待办", "To-do")
    val nowLabel = localizedText("当前", "Now")
    val laterLabel = localizedText("稍后", "Later")
    val emptyNowText = localizedText("当前没有待办", "No current tasks")
    val emptyLaterText = localizedText("稍后列表为空", "Later list is empty")
    val emptyNowHint = localizedText("右滑「稍后」中的任务可移入当前", "Swipe right on Later tasks to move here")
    val emptyLaterHint = localizedText("右滑「当前」中的任务可移到稍后", "Swipe right on Now tasks to move later")
    val moveLaterLabel = localizedText("移到稍后", "Later")
    val moveNowLabel = localizedText("移到当前", "Now")
    val closeLabel = localizedText("收起", "Close")
    val newTaskLabel = localizedText("新建待办", "New task")
    val formatHint = localizedText("格式：yyyy-MM-dd HH:mm", "Format: yyyy-MM-dd HH:mm")
    val tonightLabel = localizedText("今晚 20:00", "Tonight 20:00")
    val tomorrowMorningLabel = localizedText("明早 9:00", "Tomorrow 9:00")
    val nextMondayLabel = localizedText("下周一", "Next Monday")

    Column(modifier = Modifier.fillMaxSize().background(screenBackgroundColor())) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Header
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(screenTitle, color = primaryTextColor(), fontSize = 26.sp, fontWeight = FontWeight.SemiBold)
                HeaderIndicator(null)
                // The count badge is hidden for an empty list. When shown, it counts only the
                // tasks loaded for the current tab.
                if (todos.value.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .widthIn(min = 24.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(AccentGradient)
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            todos.value.size.toString(),
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
                // The weighted spacer takes the leftover width and pushes the back and add buttons
                // to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = onBack, modifier = Modifier.size(40.dp)) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null, tint = primaryTextColor())
                }
                IconButton(onClick = onAdd, modifier = Modifier.size(40.dp)) {
                    Icon(Icons.Default.Add, contentDescription = null, tint = primaryTextColor())
                }
            }

            // Now / Later tabs
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(30.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Tapping a tab only changes bucket; the LaunchedEffect keyed on it performs the
                // fetch.
                BucketTab(nowLabel, bucket.value == "now", onClick = { bucket.value = "now" })
                BucketTab(laterLabel, bucket.value == "later", onClick = { bucket.value = "later" })
                // The completed tab is never drawn as selected and does not touch bucket; it hands
                // off to onOpenHistory instead.
                BucketTab(localizedText("已完成", "Completed"), false, onClick = onOpenHistory)
            }
            HorizontalDivider(thickness = 1.dp, color = borderColor())

            // An empty status string removes both the text and its spacer, not just the text.
            if (actionMessage.value.isNotBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    actionMessage.value,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The weight gives the list all the height left between the header and the bottom pill, so
        // the pill stays pinned at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // New todo form
            if (showForm) {
                // A fixed key keeps the form item, and the text typed into it, stable while task
                // items are added or removed below it.
                item(key = "todo_form") {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        LabeledTextField(title.value, { title.value = it }, localizedText("待办内容", "Task"), singleLine = true)
                        LabeledTextField(note.value, { note.value = it }, localizedText("备注", "Note"))
                        LabeledTextField(reminderTime.value, { reminderTime.value = it }, formatHint, singleLine = true)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Tonight at 20:00. For example, at 19:57 the time 20:00 falls inside
                            // the five-minute margin, so formatQuickTime returns tomorrow at 20:00
                            // instead.
                            TextButton(onClick = {
                                reminderTime.value = formatQuickTime(reminderFormatter, LocalDate.now(), 20, false)
                            }) { Text(tonightLabel) }
                            TextButton(onClick = {
                                reminderTime.value = formatQuickTime(reminderFormatter, LocalDate.now().plusDays(1), 9, false)
                            }) { Text(tomorrowMorningLabel) }
                            // nextOrSame returns today when today is Monday. At 10:00 on a Monday,
                            // 09:00 today has already passed, so the weekly flag moves it to the
                            // following Monday.
                            TextButton(onClick = {
                                reminderTime.value = formatQuickTime(
                                    reminderFormatter,
                                    LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)),
                                    9,
                                    true,
                                )
                            }) { Text(nextMondayLabel) }
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Picker made of the same badges as the list. The chosen level is
                            // fully opaque and the others are dimmed to 0.4, and a tap sets
                            // priority to that level.
                            listOf("high", "medium", "low").forEach { level ->
                                Box(
                                    modifier = Modifier
                                        .alpha(if (priority.value == level) 1f else 0.4f)
                                        .clickable { priority.value = level },
                                ) {
                                    PriorityBadge(level, false)
                                }
                            }
                        }
                        // A blank title does nothing, with no message. The title is trimmed, a
                        // blank note or reminder is sent as null, and the reminder text is sent as
                        // typed, without local parsing.
                        TextButton(
                            onClick = {
                                if (title.value.isNotBlank()) {
                                    scope.launch {
                                        runCatching {
                                            repo.createTodo(
                                                title.value.trim(),
                                                note.value.ifBlank { null },
                                                reminderTime.value.ifBlank { null },
                                                priority.value,
                                            )
                                        }.onSuccess {
                                            // Fields are cleared, priority is reset to medium and
                                            // the form is closed only after the server accepts the
                                            // task; on failure the typed values stay so the user
                                            // can retry.
                                            title.value = ""
                                            note.value = ""
                                            reminderTime.value = ""
                                            priority.value = "medium"
                                            showForm = false
                                            // The reload pulls the new task in through the current
                                            // tab's fetch, so the task appears only if the server
                                            // places it in the tab being shown.
                                            loadTodos(repo, context, bucket, todos, actionMessage)
                                        }.onFailure { e ->
                                            actionMessage.value =
                                                toUserErrorMessage(context, e, e.message ?: e.javaClass.simpleName)
                                        }
                                    }
                                }
                            },
                        ) { Text(newTaskLabel) }
                    }
                }
            }

            val items = todos.value
            if (items.isEmpty()) {
                // The empty state names the current tab and hints at the swipe gesture that fills
                // it from the other tab.
                item(key = "empty") {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Text(
                            if (bucket.value == "now") emptyNowText else emptyLaterText,
                            color = primaryTextColor(),
                            fontSize = 15.sp,
                        )
                        Text(
                            if (bucket.value == "now") emptyNowHint else emptyLaterHint,
                            color = secondaryTextColor(),
                            fontSize = 12.sp,
                        )
                    }
                }
            } else {
                // Stable id keys keep each row's swipe state attached to its task across reloads.
                // LazyColumn requires keys to be unique, so duplicate ids in the list would fail.
                items(items, key = { it.id }) { todo ->
                    // Swiping right moves the task to the other list
                    val dismissState = rememberSwipeToDismissBoxState(
                        confirmValueChange = { value ->
                            if (value == SwipeToDismissBoxValue.StartToEnd) {
                                // The move runs in the screen scope, not the swipe callback,
                                // because the callback must return at once.
                                scope.launch {
                                    moveTodo(repo, context, todo, bucket, todos, actionMessage)
                                }
                            }
                            false
                        },
                    )
                    // Only start-to-end swipes are enabled. Because confirmValueChange always
                    // returns false, the row snaps back, and it leaves the list only when the
                    // reload after the move no longer returns it.
                    SwipeToDismissBox(
                        state = dismissState,
                        enableDismissFromEndToStart = false,
                        backgroundContent = {
                            Box(
                                modifier = Modifier.fillMaxSize().padding(start = 20.dp),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // The label under the swiped row names the destination: Now tasks
                                // go to Later and Later tasks go to Now.
                                Text(
                                    if (bucket.value == "now") moveLaterLabel else moveNowLabel,
                                    color = accentColor(),
                                    fontSize = 14.sp,
                                )
                            }
                        },
                    ) {
                        TodoItem(
                            todo = todo,
                            onToggle = {
                                scope.launch {
                                    runCatching {
                                        // A completed task goes back to pending, and any other
                                        // status becomes completed. The list is then refetched
                                        // rather than patched.
                                        repo.updateTodo(todo.id, status = if (todo.status == "completed") "pending" else "completed")
                                    }.onSuccess {
                                        loadTodos(repo, context, bucket, todos, actionMessage)
                                    }.onFailure { e ->
                                        actionMessage.value =
                                            toUserErrorMessage(context, e, e.message ?: e.javaClass.simpleName)
                                    }
                                }
                            },
                            onDelete = {
                                scope.launch {
                                    runCatching {
                                        // Deletion is not confirmed in the interface; the row
                                        // disappears only after the server call succeeds and the
                                        // reload returns without it.
                                        repo.deleteTodo(todo.id)
                                    }.onSuccess {
                                        loadTodos(repo, context, bucket, todos, actionMessage)
                                    }.onFailure { e ->
                                        actionMessage.value =
                                            toUserErrorMessage(context, e, e.message ?: e.javaClass.simpleName)
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }

        // Toggle for the new todo form
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 10.dp)
                .padding(bottom = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The pill toggles the form. While the form is open it turns neutral with a close
            // label, and opening it also fires the scroll effect keyed on showForm.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .then(
                        if (showForm) {
                            Modifier.background(inputBackgroundColor())
                        } else {
                            Modifier.background(AccentGradient)
                        },
                    )
                    .clickable { showForm = !showForm },
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(
                        if (showForm) AppIconName.Close else AppIconName.PlusCircle,
                        Modifier.size(20.dp),
                        if (showForm) secondaryTextColor() else Color.White,
                    )
                    Text(
                        if (showForm) closeLabel else newTaskLabel,
                        color = if (showForm) secondaryTextColor() else Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/**
 * Formats [date] at [hour]:00; a time within the next five minutes or in the past is
 * pushed back by one week when [weekly] is set, otherwise by one day.
 */
fun formatQuickTime(formatter: DateTimeFormatter, date: LocalDate, hour: Int, weekly: Boolean): String {
    // Minutes are always zero. LocalTime.of throws if hour is outside 0 to 23, but every caller
    // here passes 9 or 20.
    var time = LocalDateTime.of(date, LocalTime.of(hour, 0))
    // The five-minute margin also pushes a time that is only a few minutes away. With weekly set,
    // a time more than a week in the past still moves forward just one week.
    if (time.isBefore(LocalDateTime.now().plusMinutes(5L))) {
        time = if (weekly) time.plusWeeks(1L) else time.plusDays(1L)
    }
    return time.format(formatter)
}

/**
 * Fetches the selected bucket and writes the list and a status line into the shared state holders.
 * The screen's effect calls it, and so does every successful mutation.
 */
suspend fun loadTodos(
    repo: NoteRepository,
    context: Context,
    bucket: MutableState<String>,
    todos: MutableState<List<TodoDto>>,
    message: MutableState<String>,
) {
    // The bucket is captured before the suspend call, so a tab switch during the fetch can be
    // detected when the result arrives.
    val requested = bucket.value
    runCatching {
        // The status argument is always "pending". A missing data payload or a null items list
        // becomes an empty list rather than an error.
        repo.fetchTodos("pending", requested).data?.items ?: emptyList()
    }.onSuccess { items ->
        // A result for a tab that is no longer selected is dropped.
        if (bucket.value != requested) return@onSuccess
        todos.value = items
        // An empty result clears the message, which hides the status line. Otherwise the string
        // resource is formatted with the item count.
        message.value = if (items.isEmpty()) "" else context.getString(2131558878, items.size)
    }.onFailure { e ->
        if (e is CancellationException) throw e
        logError(context.getString(2131558885), e)
        message.value = toUserErrorMessage(context, e, context.getString(2131558885))
    }
}

/**
 * Moves one task to the opposite bucket of the tab being shown, then reloads that tab so the moved
 * task drops out of view.
 */
suspend fun moveTodo(
    repo: NoteRepository,
    context: Context,
    todo: TodoDto,
    bucket: MutableState<String>,
    todos: MutableState<List<TodoDto>>,
    message: MutableState<String>,
) {
    // The target comes from the tab selected when the move runs, not from any field of the task.
    val target = if (bucket.value == "now") "later" else "now"
    runCatching {
        repo.updateTodo(todo.id, bucket = target)
    }.onSuccess {
        // On success the reload reuses the same state holders, so the message and list update just
        // as after a tab switch.
        loadTodos(repo, context, bucket, todos, message)
    }.onFailure { e ->
        logError(context.getString(2131558895), e)
        message.value = toUserErrorMessage(context, e, context.getString(2131558895))
    }
}

/** Maps the content behind [uri] read-only into memory; returns null when it can't be opened or read. */
fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
    // The resolver's file descriptor lets this work for content URIs as well as for file URIs.
    val contentResolver: ContentResolver = context.contentResolver
    return try {
        // A null descriptor short-circuits the ?.use, so the function returns null without
        // mapping. Both use blocks close the descriptor and the stream once the map call returns.
        contentResolver.openFileDescriptor(uri, "r", null)?.use { descriptor ->
            FileInputStream(descriptor.fileDescriptor).use { stream ->
                val channel = stream.channel
                val size = channel.size()
                // The whole content is mapped from offset 0, and a size of 0 yields an empty
                // buffer. Under FileChannel semantics the mapping stays valid after the channel is
                // closed by use.
                channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
            }
        }
    } catch (e: IOException) {
        null
    }
}

/** Schedules the reminder of each loaded todo that has a due time still ahead (TodoReminders skips the rest). */
fun scheduleTodoReminders(context: Context, todos: List<TodoDto>) {
    // Called with the full list on every change, so a task present in several loads is passed to
    // scheduleTodoReminder each time, with its current title and due date.
    todos.forEach { TodoReminders.scheduleTodoReminder(context, it.id, it.title, it.dueDate) }
}
