/*
 * Immutable snapshot of the search chat screen held in the view model's state flow; jobs replace
 * it through copy, so each field keeps its value unless a job sets it.
 */
package app.chat2

import app.ask.AskUiStatus as BaselineList

data class SearchChatUiState(
    val messages: List<SearchChatBubble> = emptyList(),
    val status: BaselineList = BaselineList.Idle,
    val errorText: String = "",
    val sending: Boolean = false,
    val lastQuestion: String? = null,
    val lastContext: String = "",
    val quotaExceeded: Boolean = false,
    val savedNoteId: String? = null,
    // 남은 질문 크레딧 — ask 응답에서 받는다. null = 미수신
    val remainingCredits: Int? = null
)
