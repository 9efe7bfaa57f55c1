/*
 * Creates a note through the view model's repository and writes the result into its state. On
 * success it sets status Saved and the new note's id, which is null when the response has no data.
 * On failure it sets the error message.
 */
package app.ask

import kotlinx.coroutines.flow.update

internal suspend fun saveNoteCoroutine(
    viewModel: AskViewModel,
    noteText: String,
    title: String,
) {
    runCatching {
        viewModel.repository
            .createNote(
                title = title,
                content = noteText,
                rawText = noteText,
            )
    }.onSuccess { response ->
        viewModel._uiState.update {
            val data = response.data
            it.copy(
                status = AskUiStatus.Saved,
                savedNoteId = data?.id,
            )
        }
    }.onFailure { error ->
        viewModel._uiState.update {
            it.copy(errorText = error.message.orEmpty())
        }
    }
}
