package app.ui.note

import com.altalio.app.data.model.TodoDto

/** Update TODO status via backend API, then refresh note detail. */
internal suspend fun toggleTodo(viewModel: NoteDetailViewModel, todo: TodoDto) {
    val repo = viewModel.repo
    // Any status other than "completed" becomes "completed".
    val next = if (todo.status == "completed") "pending" else "completed"
    repo.updateTodoStatus(todo.id, status = next)
    // The refresh runs only after the update call returns.
    viewModel.loadNote()
}
