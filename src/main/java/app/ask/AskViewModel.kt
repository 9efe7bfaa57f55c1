/*
 * Drives the ask screen. It holds an AskUiState in a state flow, sends questions to the
 * repository's API and saves replies as notes. Messages are kept newest first, because both
 * questions and replies are put at the front of the list. sendMessage sets the sending flag, which
 * blocks further sends until a reply, an error response or a thrown failure clears it again.
 */
package app.ask

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import app.util.isPaymentRequired
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AskViewModel(
    internal val repository: NoteRepository,
) : ViewModel() {
    /**
     * This is internal and mutable so that saveNoteCoroutine can update it, while the UI observes
     * only the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(AskUiState())
    val uiState: StateFlow<AskUiState> = _uiState.asStateFlow()

    fun sendMessage(
        question: String,
        appendQuestion: Boolean,
    ) {
        val q = question.trim()
        // Input that is blank after trimming, or a call made while a request is still in flight,
        // returns without any change.
        if (q.isBlank() || _uiState.value.sending) return
        // When appendQuestion is false, the message list stays as it is and only the request goes
        // out. lastQuestion still records the trimmed text, and any old error is cleared.
        _uiState.update { current ->
            val nextMessages =
                if (appendQuestion) listOf(AskBubble(ChatRole.User, q)) + current.messages else current.messages
            current.copy(
                messages = nextMessages,
                errorText = "",
                sending = true,
                lastQuestion = q,
            )
        }
        viewModelScope.launch {
            runCatching {
                repository.api.ask(mapOf("question" to q))
            }.onSuccess { response ->
                val data = response.data
                // A non-zero code or missing data counts as a failed reply, so the server's
                // message is shown instead.
                if (response.code == 0 && data != null) {
                    // remainingCredits keeps its previous value when the response leaves it null.
                    _uiState.update { current ->
                        current.copy(
                            messages = listOf(AskBubble(ChatRole.Assistant, data.reply)) + current.messages,
                            status = AskUiStatus.Replied,
                            sending = false,
                            remainingCredits = data.remainingCredits ?: current.remainingCredits,
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(errorText = response.message, sending = false)
                    }
                }
            }.onFailure {
                // A payment-required failure raises the quota dialog flag instead of setting error
                // text.
                if (it.isPaymentRequired()) {
                    _uiState.update { current -> current.copy(sending = false, quotaExceeded = true) }
                } else {
                    _uiState.update { current ->
                        current.copy(errorText = it.message.orEmpty(), sending = false)
                    }
                }
            }
        }
    }

    fun send(text: String) = sendMessage(text, true)

    /** Saves a reply as a new note, titled by its first line. */
    fun saveAsNote(context: Context, bubble: AskBubble) {
        _uiState.update { it.copy(status = AskUiStatus.Preparing) }
        // The title is the reply's first line cut to 40 characters. For example, a 60-character
        // first line keeps only its first 40 characters.
        viewModelScope.launch { saveNoteCoroutine(this@AskViewModel, bubble.text, bubble.text.lineSequence().first().take(40)) }
    }

    fun clearError() = _uiState.update { it.copy(errorText = "") }

    fun clearMessages() = _uiState.update { it.copy(messages = emptyList(), status = AskUiStatus.Cleared) }

    fun dismissQuotaDialog() = _uiState.update { it.copy(quotaExceeded = false) }

    fun consumeSavedNote() = _uiState.update { it.copy(savedNoteId = null) }
}
