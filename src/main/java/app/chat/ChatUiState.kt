/*
 * Immutable snapshot of the chat screen that the loader and sender replace through copy inside
 * state flow updates.
 */
package app.chat

data class ChatUiState(
    val messages: List<ChatBubble>,
    val conversationId: String?,
    val status: ChatStatus,
    val errorText: String,
    val sending: Boolean,
    val lastQuestion: String?,
    val quotaExceeded: Boolean,
    val savedNoteId: String?,
    val lastAssistantMessageId: String?,
)
