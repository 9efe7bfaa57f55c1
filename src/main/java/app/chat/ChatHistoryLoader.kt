package app.chat

import kotlinx.coroutines.flow.update

class ChatHistoryLoader(private val repository: NoteChatViewModel) {
    suspend operator fun invoke() {
        val historyResponse = repository.repository.fetchChatHistory(repository.noteId, null)
        val history = historyResponse.data
        val list = history?.messages ?: emptyList()
        // Every node built in one pass can get the same millisecond id. Only serverMessageId tells
        // them apart. Any role other than "assistant", in any case, becomes User.
        repository.messages =
            list.map {
                ChatNode(
                    id = System.currentTimeMillis(),
                    role = if (it.role.equals("assistant", ignoreCase = true)) ChatRole.Assistant else ChatRole.User,
                    serverMessageId = it.id,
                    parentMessageId = it.parentId,
                    content = it.content,
                    reasoning = it.reasoning,
                )
            }
        // Old selection indices would point into the replaced list.
        repository.selectedIndices = emptySet()
        val items = repository.buildChatItems()
        repository.uiState.update {
            it.copy(
                messages = items,
                conversationId = history?.conversationId ?: it.conversationId,
                status =
                    if (items.isEmpty()) {
                        // An empty history leaves the current status untouched.
                        it.status
                    } else if (historyResponse.code == -1) {
                        ChatStatus.RestoredLocal
                    } else {
                        ChatStatus.Restored
                    },
                lastAssistantMessageId = repository.messages.lastOrNull { it.role == ChatRole.Assistant }?.serverMessageId ?: it.lastAssistantMessageId,
            )
        }
    }
}
