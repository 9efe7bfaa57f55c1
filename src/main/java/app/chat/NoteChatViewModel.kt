/*
 * Keeps the chat state for one note and publishes it to the UI as a StateFlow. The note id comes
 * from saved state, and when it is not blank, init runs ChatHistoryLoader on this view model.
 * sendMessage can append the user's text to messages, marks the state as sending and launches
 * ChatSendMessage, which also gets this view model. messages, selectedIndices and _uiState are
 * internal and mutable so those helpers can read and write them. The UI only sees a change after
 * buildChatItems runs again and its result is put into _uiState.
 */
package app.chat

import android.content.Context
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
    internal val repository: NoteRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing "noteId" entry becomes an empty string, which the blank check in init treats as no
     * note, so no history is loaded.
     */
    internal val noteId = savedStateHandle.get<String>("noteId").orEmpty()

    internal val _uiState = MutableStateFlow(
        ChatUiState(emptyList(), null, ChatStatus.Ask, "", false, null, false, null, null)
    )
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    internal var messages: List<ChatNode> = emptyList()
    /**
     * Maps an assistant group key, as built in buildChatItems, to the branch the user picked. A
     * key with no entry shows the last branch in list order.
     */
    internal var selectedIndices: Map<String, Int> = emptyMap()

    init {
        if (noteId.isNotBlank()) {
            viewModelScope.launch {
                ChatHistoryLoader(this@NoteChatViewModel)()
            }
        }
    }

    fun sendMessage(text: String, saveToNote: Boolean) {
        val trimmed = text.trim()
        // Blank text, such as "  " trimmed to "", is dropped, and so is any call while sending is
        // true, so a second send cannot start before ChatSendMessage clears the flag.
        if (trimmed.isBlank() || _uiState.value.sending) return

        // When saveToNote is false, the text is still sent and kept as lastQuestion but never
        // enters messages. With a null id and parentId, the user node is shown as a plain user
        // bubble.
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

        // Rebuilding here lets the new user bubble appear before the reply arrives.
        _uiState.update { state ->
            state.copy(
                messages = buildChatItems(),
                sending = true,
                lastQuestion = trimmed
            )
        }

        viewModelScope.launch {
            // ChatSendMessage appends the reply, or sets the error or the quota flag, and clears
            // sending either way.
            ChatSendMessage(this@NoteChatViewModel, trimmed)()
        }
    }

    fun sendQuestion(context: Context, question: String) = sendMessage(question, true)

    fun clearLastQuestion() = _uiState.update { it.copy(lastQuestion = null) }

    fun dismissQuotaExceeded() = _uiState.update { it.copy(quotaExceeded = false) }

    // Assistant replies that share a parent are shown once, as the selected branch of that group.
    internal fun buildChatItems(): List<ChatBubble> {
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
                    // The group key is a reply's parentId, or its own id when it has none, so a
                    // reply with id "a" and later replies with parentId "a" form one group.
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
                        // The group is gathered from the whole list, later messages included, and
                        // its bubble takes the place of the first member met. For [A1 with id a,
                        // U, A2 with parentId a], the output is one assistant bubble and then the
                        // user bubble.
                        val group = messages.filter {
                            it.role == ChatRole.Assistant && (it.parentId ?: it.id) == parentId
                        }
                        val defaultIndex = group.lastIndex
                        // With no stored choice, the last member is shown. A stored index outside
                        // the group is clamped, so with 3 branches, 5 gives 2 and -1 gives 0.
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
