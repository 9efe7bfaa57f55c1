/*
 * Creates a note through the repository and records the result in the view model's state.
 */
package app.chat2

import kotlinx.coroutines.flow.update
import app.ask.AskUiStatus as BaselineList

class SaveNoteJob(
    private val viewModel: SearchChatViewModel,
    private val note: String,
    private val ctx: String
) {
    suspend fun run() {
        runCatching {
            viewModel.repo.createNote(note, ctx, ctx)
        }.onSuccess { response ->
            viewModel.uiState.update { s -> s.copy(status = BaselineList.Saved, savedNoteId = response.data?.id) }
        }.onFailure { e ->
            viewModel.uiState.update { s -> s.copy(errorText = e.message ?: "") }
        }
    }
}
