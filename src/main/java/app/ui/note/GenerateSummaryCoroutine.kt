/*
 * Asks the repository to summarize the current note with an optional template, passing the note's
 * current version, then clears the summarizing flag and reports the outcome as a localized
 * message.
 */
package app.ui.note

import kotlinx.coroutines.flow.update
import app.network.PaymentRequiredException
import app.storage.pickLocalizedText

suspend fun generateSummaryCoroutine(viewModel: NoteDetailViewModel, templateId: String?) {
        runCatching { viewModel.repo.summarizeNote(viewModel.noteId, templateId, viewModel.uiState.value.note?.version) }.onSuccess { response ->
            viewModel.uiState.update { it.copy(note = response.data ?: it.note, summarizing = false) }
            // A nonzero code shows the server's message instead of the success text.
            viewModel.showMessage(if (response.code == 0) pickLocalizedText(viewModel.appContext, "已用模板生成摘要", "Summary generated with template") else response.message)
        }.onFailure { error ->
            viewModel.uiState.update { it.copy(summarizing = false) }
            // Only a PaymentRequiredException with status 402 gets the credits text; any other
            // failure appends the error message, or nothing if it is null.
            val message = if (error is PaymentRequiredException && error.statusCode == 402) pickLocalizedText(viewModel.appContext, "积分不足,无法生成", "Not enough credits to generate") else pickLocalizedText(viewModel.appContext, "生成失败:", "Generate failed: ") + (error.message ?: "")
            viewModel.showMessage(message)
        }
    }
