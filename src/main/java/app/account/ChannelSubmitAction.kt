/*
 * Handles the bind screen's submit taps: actionKind 0 verifies an entered code, and any other
 * value requests a new code. Both branches read the current state, trim the target, check a gate,
 * then mark the state as sending with a cleared error before launching the work in the view
 * model's scope.
 */
package app.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChannelSubmitAction(
    private val viewModel: BindViewModel,
    private val actionKind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (actionKind) {
            0 -> {
                val stateFlow = viewModel.state
                val state = stateFlow.value
                val target = state.target.trim()
                val code = state.code.trim()
                // If the gate fails, the method returns before anything is written, so the state
                // stays exactly as it was.
                if (!ContactValidator.canSubmitCode(
                        state.channel,
                        target,
                        code,
                        state.sending,
                    )
                ) {
                    return
                }
                stateFlow.update { current -> current.copy(sending = true, errorText = "") }
                viewModel.viewModelScope.launch {
                    // The channel comes from the snapshot read before the update, together with
                    // the trimmed target and code.
                    viewModel.verifyCode(state.channel, target, code)
                }
            }
            else -> {
                val stateFlow = viewModel.state
                val state = stateFlow.value
                val target = state.target.trim()
                val channel = state.channel
                val cooldownRemaining = state.countdownSeconds
                // For example, countdownSeconds 0 with sending false and a valid contact allows a
                // send, while countdownSeconds 12 or sending true stops it.
                val canSendCode = cooldownRemaining <= 0 && !state.sending && ContactValidator.isValidContact(channel, target)
                if (!canSendCode) return
                stateFlow.update { current -> current.copy(sending = true, errorText = "") }
                viewModel.viewModelScope.launch {
                    // The snapshot taken before the update is passed along, and it still has
                    // sending false because it passed the gate.
                    SendCodeCoroutine(state, viewModel, target).invoke()
                }
            }
        }
    }
}
