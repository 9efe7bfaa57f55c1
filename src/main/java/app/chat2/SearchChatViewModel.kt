/*
 * Owns the chat screen state and starts question requests. sendQuestion trims and checks the
 * input, marks the state as sending, then launches an AskQuestionJob in viewModelScope. The job
 * later writes the reply or error back into the same MutableStateFlow, which views read through
 * uiStateFlow.
 */
package app.chat2

import app.chat.ChatRole as MessageRole
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.data.repository.NoteRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchChatViewModel(val repo: NoteRepository) : ViewModel() {

    /**
     * Left public and mutable so that the job classes can update it directly.
     */
    val uiState = MutableStateFlow(SearchChatUiState())
    val uiStateFlow = uiState.asStateFlow()

    fun sendQuestion(question: String, extraContext: String, saveAsNote: Boolean) {
        val q = question.trim()
        // Blank input is dropped, and a request still in flight blocks another; for example "  "
        // trims to empty and returns with the state unchanged.
        if (q.isBlank() || uiState.value.sending) return

        uiState.update { s ->
            s.copy(
                messages = if (saveAsNote) {
                    // The user's bubble is added only when saveAsNote is true; otherwise the
                    // history gains only the assistant reply.
                    s.messages + SearchChatBubble(MessageRole.User, q)
                } else s.messages,
                sending = true,
                errorText = "",
                lastQuestion = q,
                lastContext = extraContext
            )
        }

        viewModelScope.launch {
            // launch 내부에서 즉시 로컬 UseCase(AskQuestionJob) 생성 오브젝트로 인계
            AskQuestionJob(this@SearchChatViewModel, extraContext, q).run()
        }
    }
}
