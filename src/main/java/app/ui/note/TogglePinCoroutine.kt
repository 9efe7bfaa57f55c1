/*
 * Flips a note's pinned flag through the repository and reflects the outcome in the view model. A
 * returned response updates both the note and the save status. A thrown error leaves the state
 * unchanged and only shows a message.
 */
package app.ui.note

import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

/** Toggle note pin / unpin via [NoteRepository.setNotePinned]. */
internal suspend fun togglePin(viewModel: NoteDetailViewModel) {
    // A missing note or a false or null flag counts as unpinned, so the call pins it.
    val nextPinned = viewModel.uiState.value.note?.isPinned != true
    runCatching { viewModel.repo.setNotePinned(viewModel.noteId, nextPinned) }
        .onSuccess { response ->
            viewModel.uiState.update { state ->
                val note = response.data ?: state.note
                // Only code 0 gets the localized confirmation. Any other code shows the response's
                // own message, and the note is still replaced if data came back.
                val text = if (response.code == 0) {
                    if (nextPinned) {
                        pickLocalizedText(viewModel.appContext, "已置顶", "Pinned")
                    } else {
                        pickLocalizedText(viewModel.appContext, "已取消置顶", "Unpinned")
                    }
                } else {
                    response.message
                }
                state.copy(note = note, saveStatus = TextMessage(text))
            }
        }
        .onFailure { error ->
            val prefix = pickLocalizedText(viewModel.appContext, "操作失败：", "Action failed: ")
            // When the error has no message, only the prefix is shown.
            viewModel.showMessage(prefix + (error.message ?: ""))
        }
}
