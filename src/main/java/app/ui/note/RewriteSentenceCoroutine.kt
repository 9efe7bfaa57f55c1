/*
 * Rewrites the selected span of the note text through the API and stores either the rewritten
 * result or an error as the rewrite dialog state.
 */
package app.ui.note

import com.altalio.app.data.model.SentenceRewriteRequest
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.update
import app.network.PaymentRequiredException
import app.storage.pickLocalizedText

suspend fun rewriteSentenceCoroutine(viewModel: NoteDetailViewModel, selection: IntRange, modeKey: String) {
        val text = viewModel.uiState.value.text
        // Treats the selection as inclusive and orders the bounds, e.g. 5..2 gives start 3 and end
        // 5.
        val start = min(selection.first, selection.last + 1)
        val end = max(selection.first, selection.last + 1)
        // Clamping keeps substring within the text; a range entirely past the end yields an empty
        // string.
        val safeStart = start.coerceIn(0, text.length)
        val safeEnd = end.coerceIn(0, text.length)
        val selectionText = text.substring(safeStart, safeEnd)
        // An unknown modeKey sends a null instruction.
        runCatching { viewModel.repo.api.rewriteSentence(SentenceRewriteRequest(viewModel.noteId, selectionText, RewriteModes.firstOrNull { it.key == modeKey }?.instruction)) }.onSuccess { response ->
            val rewritten = response.data?.rewritten
            val nextDialog =
                if (response.code == 0 && !rewritten.isNullOrBlank())
                    RewriteResult(range = selection, modeKey = modeKey, original = selectionText, rewritten = rewritten)
                else
                    ErrorModeState(selection, modeKey, response.message.takeIf { it.isNotBlank() } ?: pickLocalizedText(viewModel.appContext, "改写失败", "Rewrite failed"))
            viewModel.uiState.update { it.copy(rewriteDialog = nextDialog) }
        }.onFailure { error ->
            val message = if (error is PaymentRequiredException && error.statusCode == 402) pickLocalizedText(viewModel.appContext, "积分不足,无法改写", "Not enough credits to rewrite") else pickLocalizedText(viewModel.appContext, "改写失败:", "Rewrite failed: ") + error.message.orEmpty()
            // Both error paths keep the original, unclamped selection and mode key.
            viewModel.uiState.update { it.copy(rewriteDialog = ErrorModeState(selection, modeKey, message)) }
        }
    }
