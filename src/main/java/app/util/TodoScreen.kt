@file:JvmName("TodoScreen")

package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import com.altalio.app.data.model.TodoDto
import app.storage.localizedString
import app.util2.ApiServiceFactory
import kotlinx.coroutines.launch
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.tertiaryTextColor

@Composable
fun TodoListScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val todos = remember { mutableStateOf<List<TodoDto>>(emptyList()) }
    // The status line shows this string resource until the first load finishes.
    val statusMessage = remember { mutableStateOf(context.getString(2131558886)) }
    val noTodosMessage = localizedString("还没有已完成的待办", "No completed todos yet")

    LaunchedEffect(Unit) {
        loadCompletedTodos(repository, context, noTodosMessage, todos, statusMessage)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = statusMessage.value, color = tertiaryTextColor(), style = MaterialTheme.typography.bodySmall)
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each row's onChanged runs the full loader again in the screen's scope, so the list
            // and status are refetched from the repository rather than patched locally.
            items(todos.value) { todo ->
                CompletedTodoRow(
                    todo = todo,
                    onChanged = {
                        scope.launch { loadCompletedTodos(repository, context, noTodosMessage, todos, statusMessage) }
                    }
                )
            }
        }
    }
}

internal suspend fun loadCompletedTodos(
    repo: NoteRepository,
    ctx: Context,
    emptyMessage: String,
    todos: MutableState<List<TodoDto>>,
    status: MutableState<String>
) {
    // A response with null data or null items becomes an empty list, which is shown with the empty
    // message.
    runCatching {
        repo.fetchTodos("completed", null).data?.items ?: emptyList()
    }.onSuccess { items ->
        todos.value = items
        status.value = when {
            // With three items, the count resource is formatted with 3.
            items.isNotEmpty() -> ctx.getString(2131558878, items.size)
            else -> emptyMessage
        }
    }.onFailure { error ->
        MediaHelper.logError(ctx.getString(2131558885), error)
        status.value = MediaHelper.toUserErrorMessage(ctx, error, ctx.getString(2131558885))
    }
}

/**
 * The graphics layer is skipped when the value is exactly 1f. For example, 1.1f scales both axes
 * by 10% around the layer's default centre pivot.
 */
internal fun Modifier.withScale(value: Float) = if (value != 1f) graphicsLayer(scaleX = value, scaleY = value) else this

/** A completed todo in the history: ticking it reopens it, the cross deletes it; then [onChanged] reloads. */
@Composable
fun CompletedTodoRow(todo: TodoDto, onChanged: () -> Unit) {
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // The update and delete results are discarded, and onChanged runs whether or not the request
    // succeeded.
    TodoItem(
        todo = todo,
        onToggle = { scope.launch { runCatching { repository.updateTodo(todo.id, status = "pending") }; onChanged() } },
        onDelete = { scope.launch { runCatching { repository.deleteTodo(todo.id) }; onChanged() } },
    )
}
