package app.calendar.ui

import android.content.Context
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import androidx.work.WorkManager
import app.util.loadTodos
import com.altalio.app.R
import com.altalio.app.data.model.TodoDto
import androidx.compose.runtime.MutableState

internal data class CompleteTodoAction(
    val repository: NoteRepository,
    val todo: TodoDto,
    val context: Context,
    val syncState: MutableState<String>,
    val localTodos: MutableState<List<TodoDto>>,
    val errorMessage: MutableState<String>
) {
    suspend operator fun invoke() {
        run {
            // runCatching turns any exception from the status update into a failed Result, so the
            // branch below decides the outcome.
            val result = runCatching {
                repository.updateTodoStatus(todoId = todo.id, status = "completed")
            }
            if (result.isSuccess) {
                // Drop the pending reminder for the completed todo
                WorkManager.getInstance(context).cancelUniqueWork("todo_reminder_" + todo.id)
                // Reload only after a successful update, so localTodos shows the new status.
                loadTodos(repository, context, syncState, localTodos, errorMessage)
            } else {
                // The !! holds because a failed Result always carries its exception.
                val e = result.exceptionOrNull()!!
                MediaHelper.logError(context.getString((R.string.failed_to_mark_todo_completed)), e)
                errorMessage.value = MediaHelper.toUserErrorMessage(context, e, context.getString((R.string.failed_to_mark_todo_completed)))
            }
        }
    }
}
