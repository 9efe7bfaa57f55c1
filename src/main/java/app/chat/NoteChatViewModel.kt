package app.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoteChatViewModel(
    private val repository: NoteRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing "noteId" becomes an empty string, so the history load below is skipped, but sends
     * still run with that empty id.
     */
    private val noteId = savedStateHandle.get<String>("noteId").orEmpty()

    private val _uiState = MutableStateFlow(
        ChatUiState(emptyList(), null, ChatStatus.Idle, "", false, null, false, null, null)
    )
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    private var messages: List<ChatNode> = emptyList()
    private var selectedIndices: Map<String, Int> = emptyMap()

    init {
        if (noteId.isNotBlank()) {
            viewModelScope.launch {
                // The load runs in viewModelScope and is cancelled when the ViewModel is cleared.
                ChatHistoryLoader(repository, noteId).load()
            }
        }
    }

    fun sendMessage(text: String, saveToNote: Boolean) {
        val trimmed = text.trim()
        // Blank input is dropped, and so is any send while one is still in flight, so only one
        // request runs at a time.
        if (trimmed.isBlank() || _uiState.value.sending) return

        // Without saveToNote the question is not added to the message list and stays only in
        // lastQuestion.
        if (saveToNote) {
            val userMessage = ChatNode(
                id = null,
                role = ChatRole.User,
                text = trimmed,
                reasoning = null,
                timestamp = System.currentTimeMillis(),
                parentId = null
            )
            messages = messages + userMessage
        }

        _uiState.update { state ->
            state.copy(
                messages = buildChatItems(),
                input = "",
                sending = true,
                lastQuestion = trimmed
            )
        }

        viewModelScope.launch {
            // On success the reply is appended and its branch index is recorded under its parent;
            // both paths clear sending.
            ChatSendMessage(
                repository = repository,
                noteId = noteId,
                userMessage = trimmed
            ).invoke(
                onAssistant = { result ->
                    messages = messages + result.message
                    selectedIndices =
                        selectedIndices +
                            (result.message.parentId.orEmpty() to result.selectedIndex)
                    _uiState.update { state ->
                        state.copy(
                            messages = buildChatItems(),
                            sending = false,
                            conversationId = result.conversationId,
                            lastAssistantMessageId = result.message.id
                        )
                    }
                },
                onError = { reason, error ->
                    val text = if (reason == ChatSendFailureReason.QuotaExceeded) {
                        // A quota failure sets errorText to null instead of carrying the error
                        // through.
                        null
                    } else {
                        error
                    }
                    _uiState.update { state ->
                        state.copy(
                            sending = false,
                            errorText = text,
                        )
                    }
                }
            )
        }
    }

    // Assistant replies that share a parent are shown once, as the selected branch of that group.
    private fun buildChatItems(): List<ChatBubble> {
        val items = mutableListOf<ChatBubble>()
        val seen = mutableSetOf<String>()
        messages.forEach { message ->
            when (message.role) {
                ChatRole.User -> items.add(
                    ChatBubble(
                        role = ChatRole.User,
                        text = message.text,
                        reasoning = message.reasoning,
                        timestamp = message.timestamp,
                        id = message.id,
                        parentId = message.parentId
                    )
                )

                else -> {
                    // Replies are grouped by parentId, falling back to their own id; a reply with
                    // neither gets its own bubble.
                    val parentId = message.parentId ?: message.id
                    if (parentId == null) {
                        items.add(
                            ChatBubble(
                                role = ChatRole.Assistant,
                                text = message.text,
                                reasoning = message.reasoning,
                                timestamp = message.timestamp,
                                id = message.id,
                                parentId = message.parentId
                            )
                        )
                    } else if (seen.add(parentId)) {
                        // The group is emitted only once, at the position of its first member,
                        // because seen rejects later members.
                        val group = messages.filter {
                            it.role == ChatRole.Assistant && (it.parentId ?: it.id) == parentId
                        }
                        val defaultIndex = group.lastIndex
                        // With no stored choice the newest reply is shown. A stored index is
                        // clamped, so 5 with three replies shows index 2. The group always holds
                        // the current message, so lastIndex is never negative.
                        val index = (selectedIndices[parentId] ?: defaultIndex)
                            .coerceIn(0, group.lastIndex)
                        val selected = group[index]
                        items.add(
                            ChatBubble(
                                role = ChatRole.Assistant,
                                text = selected.text,
                                reasoning = selected.reasoning,
                                timestamp = selected.timestamp,
                                id = selected.id,
                                parentId = parentId,
                                branchIndex = index,
                                branchCount = group.size
                            )
                        )
                    }
                }
            }
        }
        return items
    }
}
