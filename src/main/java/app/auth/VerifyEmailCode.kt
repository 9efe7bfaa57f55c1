/*
 * Checks an emailed code for registeredEmail. On success it stores the token the same way
 * registration does, logs a history entry, schedules a sync, registers the device and calls
 * onRegisterSuccess. Failures go to errorState, and the finally block clears the sending flag.
 */
package app.auth

import android.content.Context
import app.data.repository.AuthRepository
import app.storage.AccountHistoryStore
import app.storage.DeviceRegistrar
import app.storage.appContext
import app.storage.authToken
import app.storage.pickLocalizedText
import app.util.SyncScheduler
import androidx.compose.runtime.MutableState
import app.util.toFriendlyMessage

suspend fun verifyEmailCode(
    context: Context,
    authRepo: AuthRepository,
    registeredEmail: String,
    isSendingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    codeState: MutableState<String>,
    onRegisterSuccess: () -> Unit
) {
    isSendingState.value = true
    errorState.value = null
    try {
        // A blank code returns before any network call.
        if (codeState.value.isNullOrBlank()) {
            errorState.value = context.pickLocalizedText("请输入验证码", "Please enter the verification code")
            isSendingState.value = false
            return
        }
        val response = authRepo.verifyEmail(
            email = registeredEmail,
            code = codeState.value.trim()
        )
        // Code 0 alone is not enough: null data falls through to the invalid-or-expired fallback.
        if (response.code == 0 && response.data != null) {
            // 验证成功后保存 token
            val token = response.data.token
            // The token is set in memory and in preferences before the history, sync and device
            // steps run.
            appContext = context.applicationContext
            authToken = token
            context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("token", token)
                .apply()
            AccountHistoryStore.addEntry(
                context,
                "register",
                context.pickLocalizedText(
                    "账号 ${registeredEmail} 注册并验证邮箱,获得 100 积分",
                    "Account $registeredEmail registered and email verified, +100 credits"
                )
            )
            SyncScheduler.enqueueKickSync(context)
            DeviceRegistrar.registerDeviceIfNeeded(context, force = true)
            // The callback runs last, after every side effect, and the return skips the error
            // assignment.
            onRegisterSuccess()
            return
        }
        errorState.value = toFriendlyMessage(
            response.message,
            context.pickLocalizedText("验证码错误或已过期", "Invalid or expired code")
        )
    } catch (e: Exception) {
        errorState.value = toFriendlyMessage(
            e.message,
            context.pickLocalizedText("网络异常,请检查后再试", "Network error, please check and retry")
        )
    } finally {
        isSendingState.value = false
    }
}
