/*
 * Flips the current note's archived flag through the repository and reports the result in the save
 * status. A returned note replaces the current one. A nonzero code shows the server message
 * instead of the localized success text. Thrown errors are reported through showStatus instead.
 */
package app.ui.note

import app.storage.pickLocalizedText
import kotlinx.coroutines.flow.update

internal class ToggleArchiveAction(private val viewModel: NoteDetailViewModel) {
    suspend fun run() {
        // The target value is read from the UI state before the call, and a missing note counts as
        // not archived, so the request archives it.
        val archived = !(viewModel.uiState.value.note?.isArchived ?: false)
        runCatching {
            viewModel.repo.setArchived(viewModel.noteId, archived)
        }.onSuccess { response ->
            viewModel.uiState.update {
                it.copy(
                    note = response.data ?: it.note,
                    saveStatus = TextMessage(
                        when {
                            response.code != 0 -> response.message
                            archived -> pickLocalizedText(viewModel.appContext, "已归档", "Archived")
                        else -> pickLocalizedText(viewModel.appContext, "已取消归档", "Unarchived")
                        }
                    ),
                )
            }
        }.onFailure { error ->
            viewModel.showStatus(pickLocalizedText(viewModel.appContext, "操作失败：", "Action failed: ") + (error.message ?: ""))
        }
    }
}
