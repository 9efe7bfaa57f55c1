/*
 * Moves the view model's current note to trash through its repository and reports the outcome
 * through the view model's UI state.
 */
package app.ui.note

import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

/** 将当前笔记移入废纸篓，成功时更新界面状态，失败时提示错误信息。 */
class MoveNoteToTrashCoroutine(
    private val viewModel: NoteDetailViewModel
) {
    suspend fun run() {
        // A thrown exception goes to onFailure, while any returned envelope, including one with a
        // non-zero code, goes to onSuccess.
        runCatching { viewModel.repo.trashNote(viewModel.noteId) }
            .onSuccess { envelope ->
                viewModel.uiState.update { state ->
                    state.copy(
                        note = envelope.data ?: state.note,
                        saveStatus = TextMessage(
                            if (envelope.code == 0) viewModel.appContext.pickLocalizedText("已移入废纸篓", "Moved to trash") else envelope.message
                        )
                    )
                }
            }
            .onFailure {
                viewModel.showStatus(
                    viewModel.appContext.pickLocalizedText("移入废纸篓失败：", "Move to trash failed: ") + (it.message.orEmpty())
                )
            }
    }
}
