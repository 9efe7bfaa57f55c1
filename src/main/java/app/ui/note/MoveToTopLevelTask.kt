/*
 * Asks the repository to move the note to the top level, then shows a localized success or failure
 * message chosen by the response code.
 */
package app.ui.note

import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

class MoveToTopLevelTask(
    private val viewModel: NoteDetailViewModel,
) {
    suspend fun execute() {
        val response = viewModel.repo.moveToTopLevel(viewModel.noteId)
        viewModel.uiState.update {
            // Keeps the current note when the response carries no data.
            it.copy(note = response.data ?: it.note)
        }
        viewModel.showMessage(
            if (response.code == 0) {
                pickLocalizedText(viewModel.appContext, "已移到顶层", "Moved to top level")
            } else {
                pickLocalizedText(viewModel.appContext, "操作失败", "Action failed")
            }
        )
    }
}
