/*
 * Sends the code to the email or phone verify endpoint and writes the result into state, with
 * sending cleared on every path.
 */
package app.account

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun BindViewModel.verifyCode(channelValue: BindChannel, targetValue: String, codeValue: String) {
  runCatching {
    if (channelValue == BindChannel.Email) {
      repo.api.bindEmailVerify(mapOf("email" to targetValue, "code" to codeValue))
    } else {
      repo.api.bindPhoneVerify(mapOf("phone" to targetValue, "code" to codeValue))
    }
  }.onSuccess { res ->
    if (res.code == 0 && res.data != null) {
      state.update { it.copy(sending = false, bound = res.data) }
    } else {
      state.update { it.copy(sending = false, errorText = res.message) }
    }
  }.onFailure { err ->
    if (err is CancellationException) {
      state.update { it.copy(sending = false) }
      throw err
    }
    state.update { it.copy(sending = false, errorText = err.message ?: "") }
  }
}
