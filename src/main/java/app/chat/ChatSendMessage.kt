/*
 * Sends one user message to the chat API under the current conversation and folds the assistant's
 * reply into the view model. On success the reply becomes a new node, the visible items are
 * rebuilt, the conversation id is adopted and the exchange is written to the offline store. A
 * non-zero code, a missing body or a thrown error ends in an error or quota state instead. Every
 * path clears the sending flag.
 */
package app.chat

import app.data.local.OfflineStore
import app.util.isPaymentRequired
import com.altalio.app.data.model.ChatMessageDto
import com.altalio.app.data.model.ChatRequest
import kotlinx.coroutines.flow.update

class ChatSendMessage(
    private val repository: NoteChatViewModel,
    private val text: String,
) {
    suspend operator fun invoke() {
        runCatching {
            repository.repository.api.chat(
                ChatRequest(
                    noteId = repository.noteId,
                    message = text,
                    conversationId = repository._uiState.value.conversationId,
                ),
            )
        }.onSuccess { response ->
            val reply = response.data
            // A call that returns without throwing can still fail; the server's message is then
            // shown as is.
            if (response.code != 0 || reply == null) {
                repository._uiState.update { it.copy(errorText = response.message, sending = false) }
                return@onSuccess
            }
            // A new list is assigned before buildChatItems so the rebuilt items include the reply.
            repository.messages =
                repository.messages +
                ChatNode(
                    id = reply.messageId,
                    role = ChatRole.Assistant,
                    parentId = reply.parentId,
                    text = reply.reply,
                    reasoning = reply.reasoning,
                    timestamp = System.currentTimeMillis(),
                )
            repository._uiState.update {
                it.copy(
                    messages = repository.buildChatItems(),
                    conversationId = reply.conversationId,
                    status = ChatStatus.Replied,
                    sending = false,
                    lastAssistantMessageId = reply.messageId ?: it.lastAssistantMessageId,
                )
            }
            // The stored pair is built from the sent text and the reply, not from the node list.
            OfflineStore.replaceChatMessages(
                repository.noteId,
                reply.conversationId,
                listOf(
                    ChatMessageDto(role = "user", content = text),
                    ChatMessageDto(role = "assistant", content = reply.reply, reasoning = reply.reasoning),
                ),
            )
        }.onFailure { throwable ->
            if (throwable.isPaymentRequired()) {
                // A payment-required failure sets only the quota flag and leaves errorText
                // untouched.
                repository._uiState.update {
                    it.copy(
                        sending = false,
                        quotaExceeded = true,
                    )
                }
            } else {
                repository._uiState.update {
                    // A throwable without a message yields an empty error text.
                    it.copy(errorText = throwable.message.orEmpty(), sending = false)
                }
            }
        }
    }
}
