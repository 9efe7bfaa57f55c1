/*
 * Sends one question to the remote API and writes the outcome into the view model's shared state
 * flow. The prompt is built from the earlier turns plus the new inquiry. A response with code 0
 * and data appends an assistant bubble and marks the status Replied. Every other outcome sets an
 * error text or the quota flag.
 */
package app.chat2

import app.chat.ChatRole as MessageRole
import app.util.isPaymentRequired
import app.util2.buildPrompt

import kotlinx.coroutines.flow.update
import app.ask.AskUiStatus as BaselineList

class AskQuestionJob(
    private val viewModel: SearchChatViewModel,
    private val turns: String,
    private val inquiry: String
) {
    suspend fun run() {
        // runCatching sends exceptions from both prompt building and the API call to onFailure
        // rather than letting them escape run.
        runCatching {
            val prompt = buildPrompt(turns, inquiry)
            viewModel.repo.api.ask(mapOf("question" to prompt))
        }.onSuccess { response ->
            val result = response.data
            if (response.code == 0 && result != null) {
                viewModel.uiState.update { s ->
                    s.copy(
                        messages = s.messages + SearchChatBubble(MessageRole.Assistant, result.reply),
                        status = BaselineList.Replied,
                        sending = false,
                        // 크레딧을 받지 못하면 직전 값을 유지
                        remainingCredits = result.remainingCredits ?: s.remainingCredits
                    )
                }
            } else {
                // A nonzero code or missing data counts as a server-side error, and the server
                // message is shown; clearing sending lets the view model accept the next question.
                viewModel.uiState.update { s -> s.copy(errorText = response.message, sending = false) }
            }
        }.onFailure { e ->
            val qe = isPaymentRequired(e)
            // Payment-required failures only raise quotaExceeded; other failures show the
            // exception message, or an empty string when it has none.
            viewModel.uiState.update { s ->
                if (qe) s.copy(sending = false, quotaExceeded = true) else s.copy(errorText = e.message ?: "", sending = false)
            }
        }
    }
}
