/*
 * Handles a save request from the memo editor. With no selected memo it creates one through the
 * repository; otherwise it launches SaveMemoJob for the selected memo. The saving flag in the view
 * model's state stops a second request from starting while one is running.
 */
package app.editor

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.altalio.app.data.model.MemoDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements (String?, String) -> Unit, so an instance can be passed wherever an onAction callback
 * is expected.
 */
class SaveMemoAction(
    private val viewModel: NoteEditViewModel,
    private val memoState: MutableState<MemoDto?>,
    private val savingState: MutableState<Boolean>
) : (String?, String) -> Unit {
    override fun invoke(title: String?, content: String) {
        val memo = memoState.value
        if (memo == null) {
            // Saves only if the title or the content has non-blank text; blank input goes straight
            // to resetting savingState.
            if (content.trim().isNotEmpty() || (title ?: "").trim().isNotEmpty()) {
                val state = viewModel.stateFlow
                if (!state.value.saving) {
                    state.update { it.copy(saving = true, errorText = "") }
                    viewModel.viewModelScope.launch {
                        try {
                            // The content is trimmed, and a null or blank title becomes null, so a
                            // title of "  " is sent as no title.
                            viewModel.repo.createMemo(
                                content.trim(),
                                title?.trim().takeIf { !it.isNullOrBlank() },
                                null,
                                null
                            )
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // On failure, saving is cleared, the message is shown, and save() is
                            // not called.
                            state.update { it.copy(saving = false, errorText = e.message ?: e.toString()) }
                            return@launch
                        }
                        state.update { it.copy(saving = false) }
                        viewModel.save()
                    }
                }
            }
        } else if (content.trim().isNotEmpty() || (title ?: "").trim().isNotEmpty()) {
            val state = viewModel.stateFlow
            if (!state.value.saving) {
                state.update { it.copy(saving = true, errorText = "") }
                viewModel.viewModelScope.launch { SaveMemoJob(viewModel, memo, content, title).run() }
            }
        }
        // This runs on every call, even when nothing was launched or a save was already in
        // progress.
        savingState.value = false
    }
}
