/*
 * Sends a bind verification code by email or phone and folds the outcome into the view model's
 * state flow. On success it marks the code as sent, sets a 60-second countdown and launches the
 * ticker in the view model scope. Otherwise it records the error text; every path clears sending.
 */
package app.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 发送验证码；请求异常统一写入界面状态。 */
internal class SendCodeCoroutine(
    private val state: BindUiState,
    private val viewModel: BindViewModel,
    private val contact: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val stateFlow = viewModel.state
        val sendResult = runCatching {
            if (state.channel == BindChannel.Email) {
                viewModel.repo.api.bindEmailSendCode(mapOf("email" to contact))
            } else {
                viewModel.repo.api.bindPhoneSendCode(mapOf("phone" to contact))
            }
        }
        sendResult.onSuccess { resp ->
            val result = resp.data
            // A response with code 0 still counts as a failure unless data is present and sent is
            // true.
            if (resp.code == 0 && result != null && result.sent) {
                stateFlow.update {
                    it.copy(
                        sending = false,
                        codeSent = true,
                        countdownSeconds = 60,
                        devCode = result.devCode,
                    )
                }
                viewModel.viewModelScope.launch { viewModel.tickCountdown() }
            } else {
                stateFlow.update { it.copy(sending = false, errorText = resp.message) }
            }
        }.onFailure { error ->
            if (error is CancellationException) {
                // runCatching also catches cancellation, so the flag is cleared and the exception
                // rethrown so it propagates instead of showing as an error.
                stateFlow.update { it.copy(sending = false) }
                throw error
            }
            stateFlow.update { it.copy(sending = false, errorText = error.message.orEmpty()) }
        }
    }
}
