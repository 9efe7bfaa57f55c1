/*
 * Immutable chat state; every field has a default, so AskUiState() is an empty, idle start.
 */
package app.ask

data class AskUiState(
  val messages: List<AskBubble> = emptyList(),
  val status: AskUiStatus = AskUiStatus.Idle,
  val errorText: String = "",
  val sending: Boolean = false,
  val lastQuestion: String? = null,
  val quotaExceeded: Boolean = false,
  val savedNoteId: String? = null,
  val remainingCredits: Int? = null,
)
