/*
 * Unpublishes the current note, then clears the publishing flag and shows the result.
 */
package app.ui.note

import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

class UnpublishNoteContinuation(private val viewModel: NoteDetailViewModel) {
    suspend operator fun invoke() {
        val resp = viewModel.repo.unpublishNote(viewModel.noteId)
        viewModel.uiState.update {
            // A response without data keeps the current note in state.
            it.copy(note = resp.data ?: it.note, publishing = false)
        }
        viewModel.showMessage(if (resp.code == 0) viewModel.appContext.pickLocalizedText("已取消发布", "Unpublished") else resp.message)
    }

}
