/*
 * Holds the state of one assistant chat and drives it from user actions and network replies. Every
 * change goes through _uiState, and the UI reads it through uiState. A conversation id from the
 * saved state starts a history restore at creation. sendMessage updates the state at once and then
 * launches sendQuestion, which puts the reply or an error into the same state. The message list is
 * newest-first, because both user bubbles and replies are added at the front. The sending flag
 * blocks a second send until the current request ends.
 */
package app.assistant

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.AssistantChatResult
import com.altalio.app.data.model.AssistantHistoryResult
import com.altalio.app.data.model.AssistantMessageDto
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.repository.NoteRepository
import app.util.isPaymentRequired

class AssistantChatViewModel(
    private val repo: NoteRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Both a missing and a blank "conversationId" saved-state entry become null, so no restore
     * runs for a blank id.
     */
    @JvmField internal val _uiState =
        MutableStateFlow(AssistantUiState(conversationId = savedStateHandle.get<String>("conversationId")?.takeIf { it.isNotBlank() }))
    val uiState = _uiState.asStateFlow()

    init {
        _uiState.value.conversationId?.let { conversationId ->
            viewModelScope.launch { restoreHistory(conversationId) }
        }
    }

    fun sendMessage(text: String, appendUserBubble: Boolean) {
        val clean = text.trim().toString()
        // A send while another is still in flight is dropped, so only one request runs at a time;
        // every outcome branch in sendQuestion resets the flag.
        if (clean.isBlank() || _uiState.value.sending) return
        // The flag is set and errorText is cleared before the request starts, so the UI shows the
        // sending state at once and no stale error remains.
        _uiState.update {
            it.copy(
                messages = if (appendUserBubble) listOf(AssistantBubble(BubbleRole.User, clean)) + it.messages else it.messages,
                sending = true,
                errorText = "",
                lastQuestion = clean
            )
        }
        viewModelScope.launch { sendQuestion(clean) }
    }

    fun save(noteId: String, content: String) {
        viewModelScope.launch { saveNote(noteId, content) }
    }

    /**
     * Everything except status falls back to AssistantUiState's defaults, including messages,
     * conversation id and the sending flag. A reply that is still in flight is later added to this
     * cleared state.
     */
    fun clearConversation() = _uiState.update { AssistantUiState(status = AssistantStatus.Cleared) }

    fun clearError() = _uiState.update { it.copy(errorText = "") }

    fun dismissQuotaExceeded() = _uiState.update { it.copy(quotaExceeded = false) }

    fun consumeSaveHint() = _uiState.update { it.copy(savedNoteId = null) }

    private suspend fun restoreHistory(conversationId: String) {
        // A thrown error is caught by runCatching and leaves the state as it was, since only
        // onSuccess is handled.
        runCatching { repo.api.assistantChatHistory(conversationId) }
            .onSuccess { res: ApiResponse<AssistantHistoryResult> ->
                val messages = res.data?.messages.orEmpty()
                // A non-zero code or an empty history leaves the state unchanged.
                if (res.code != 0 || messages.isEmpty()) return
                _uiState.update {
                    it.copy(
                        messages = messages.map { m: AssistantMessageDto ->
                            AssistantBubble(
                                if (m.role.equals(
                                        "assistant",
                                        true
                                    )
                                ) BubbleRole.Assistant else BubbleRole.User, m.content
                            )
                        },
                        conversationId = res.data?.conversationId ?: conversationId,
                        status = AssistantStatus.Restored
                    )
                }
            }
    }

    private suspend fun saveNote(noteId: String, content: String) {
        runCatching { repo.saveNote(noteId, content, content) }
            .onSuccess { res: ApiResponse<NoteDto> ->
                if (res.code != 0) _uiState.update { it.copy(errorText = res.message) }
                else _uiState.update { it.copy(status = AssistantStatus.Saved, savedNoteId = res.data?.id) }
            }
            .onFailure { _uiState.update { state -> state.copy(errorText = it.message.orEmpty()) } }
    }

    private suspend fun sendQuestion(question: String) {
        runCatching {
            // The id is read when the request is built, so a reply that arrives earlier updates
            // the id used here.
            val conversationId = _uiState.value.conversationId
            repo.api.assistantChat(buildMap<String, String> {
                this["question"] = question
                // A null or blank id leaves the "conversation_id" key out of the request entirely.
                if (!conversationId.isNullOrBlank()) this["conversation_id"] = conversationId
            })
        }.onSuccess { res: ApiResponse<AssistantChatResult> ->
            val data = res.data
            if (res.code == 0 && data != null) {
                _uiState.update {
                    it.copy(
                        messages = listOf(
                            AssistantBubble(
                                BubbleRole.Assistant,
                                data.reply,
                                data.sources.mapNotNull { it.noteId }
                            )
                        ) + it.messages,
                        conversationId = data.conversationId,
                        status = AssistantStatus.Replied,
                        sending = false,
                        remainingCredits = data.remainingCredits ?: it.remainingCredits
                    )
                }
            } else {
                // A zero code with null data also ends up here, which shows res.message as the
                // error.
                _uiState.update { it.copy(errorText = res.message, sending = false) }
            }
        }.onFailure { throwable ->
            if (throwable.isPaymentRequired()) {
                // A payment-required failure raises the quota flag instead of setting errorText;
                // dismissQuotaExceeded lowers the flag again.
                _uiState.update { it.copy(sending = false, quotaExceeded = true) }
            } else {
                _uiState.update { it.copy(errorText = throwable.message.orEmpty(), sending = false) }
            }
        }
    }
}
