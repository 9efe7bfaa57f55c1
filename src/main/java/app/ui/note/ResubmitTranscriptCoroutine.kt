/*
 * Asks the server to reprocess the current note in the given scope, then shows a localized status
 * and reloads the note on success.
 */
package app.ui.note

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.storage.pickLocalizedText

// Re-submit transcription
internal fun resubmitTranscript(scope: CoroutineScope, viewModel: NoteDetailViewModel) {
    scope.launch {
        // runCatching routes any thrown exception to onFailure, which appends its message, or
        // nothing when that is null.
        runCatching { viewModel.repo.api.retryNote(viewModel.noteId) }
            .onSuccess {
                viewModel.showLocalizedStatus("已重新提交转写整理", "Re-submitted for processing")
                viewModel.loadNote()
            }
            .onFailure { viewModel.showStatus(pickLocalizedText(viewModel.appContext, "重试失败：", "Retry failed: ") + (it.message ?: "")) }
    }
}
