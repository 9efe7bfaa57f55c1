/*
 * Loads a note's chat history, rebuilds the view model's node list from it and publishes the
 * derived items into the UI state. Nodes are replaced and selections cleared before buildChatItems
 * runs, so the visible items come only from the fresh history. The response code and the item
 * count together pick the status.
 */
package app.chat

import kotlinx.coroutines.flow.update

class ChatHistoryLoader(private val repository: NoteChatViewModel) {
    suspend operator fun invoke() {
        val historyResponse = repository.repository.fetchChatHistory(repository.noteId, null)
        val history = historyResponse.data
        // A missing data body is treated like an empty history.
        val list = history?.messages ?: emptyList()
        // Nodes keep the server ids; any role other than "assistant", in any case, becomes User.
        repository.messages =
            list.map {
                ChatNode(
                    id = it.id,
                    role = if (it.role.equals("assistant", ignoreCase = true)) ChatRole.Assistant else ChatRole.User,
                    parentId = it.parentId,
                    text = it.content,
                    reasoning = it.reasoning,
                    timestamp = System.currentTimeMillis(),
                )
            }
        // Cleared before buildChatItems so no selection from the previous node list carries into
        // the rebuilt items.
        repository.selectedIndices = emptyMap()
        val items = repository.buildChatItems()
        repository._uiState.update {
            it.copy(
                messages = items,
                conversationId = history?.conversationId ?: it.conversationId,
                status =
                    if (items.isEmpty()) {
                        it.status
                    } else if (historyResponse.code == -1) {
                        ChatStatus.RestoredLocal
                    } else {
                        ChatStatus.Restored
                    },
                lastAssistantMessageId = repository.messages.lastOrNull { it.role == ChatRole.Assistant }?.id ?: it.lastAssistantMessageId,
            )
        }
    }
}
