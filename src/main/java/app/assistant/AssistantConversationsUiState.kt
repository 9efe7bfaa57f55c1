/*
 * Holds the list state of the assistant conversations screen.
 */
package app.assistant

import com.altalio.app.data.model.AssistantConversationDto

data class AssistantConversationsUiState(
    val items: List<AssistantConversationDto>,
    val loading: Boolean,
    val loaded: Boolean
)
