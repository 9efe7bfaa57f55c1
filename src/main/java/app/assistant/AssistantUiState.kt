/*
 * Immutable assistant screen state; every field has a default, so AssistantUiState() gives an
 * idle, empty starting state.
 */
package app.assistant

data class AssistantUiState(
    val messages: List<AssistantBubble> = emptyList(),
    val conversationId: String? = null,
    val status: AssistantStatus = AssistantStatus.Idle,
    val errorText: String = "",
    val sending: Boolean = false,
    val lastQuestion: String? = null,
    val quotaExceeded: Boolean = false,
    val savedNoteId: String? = null,
    val remainingCredits: Int? = null,
)
