/*
 * Asks the server to send a registration code to an email that is already normalized, bracketing
 * the call with the sending flag. On code 0 a 60 resend cooldown starts. Otherwise errorState gets
 * the server message or a fallback.
 */
package app.auth

import android.content.Context
import app.data.repository.AuthRepository
import app.storage.pickLocalizedText
import androidx.compose.runtime.MutableState
import app.util.toFriendlyMessage

suspend fun sendVerificationCode(
    authRepo: AuthRepository,
    normalizedEmail: String,
    context: Context,
    isSendingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    devCodeState: MutableState<String?>,
    codeState: MutableState<String>,
    resendCooldownState: MutableState<Int>
) {
    isSendingState.value = true
    errorState.value = null
    try {
        val response = authRepo.api.registerSendCode(mapOf("email" to normalizedEmail))
        if (response.code == 0) {
            // If data or devCode is missing, both code fields are left unchanged, but the cooldown
            // still starts.
            response.data?.devCode?.let {
                devCodeState.value = it
                codeState.value = it
            }
            resendCooldownState.value = 60
        } else {
            errorState.value = toFriendlyMessage(
                response.message,
                context.pickLocalizedText("发送失败,请稍后再试", "Failed to send, try again later")
            )
        }
    } catch (e: Exception) {
        errorState.value = toFriendlyMessage(
            e.message,
            context.pickLocalizedText("网络异常,请检查后再试", "Network error, please check and retry")
        )
    } finally {
        isSendingState.value = false
    }
}
