/*
 * Validates the registration form kept in Compose state holders, sends it to the register endpoint
 * and, on success, stores the returned token in global auth state and shared preferences, saves a
 * user profile and switches the state into code entry. errorState is cleared at the start, so only
 * the latest failure is shown. The checks run in order: blank fields, invite code, password
 * length, password match. The first check that fails sets a message and returns.
 */
package app.auth

import android.content.Context
import app.data.repository.AuthRepository
import app.storage.UserProfileStore
import app.storage.appContext
import app.storage.authToken
import app.storage.pickLocalizedText
import app.util.normalizeEmail
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.RegisterRequest
import app.util.toFriendlyMessage
import kotlin.coroutines.cancellation.CancellationException

suspend fun registerUser(
    context: Context,
    authRepo: AuthRepository,
    isSendingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    inviteCodeState: MutableState<String>,
    confirmPasswordState: MutableState<String>,
    registeredEmailState: MutableState<String?>,
    codeState: MutableState<String>,
    devCodeState: MutableState<String?>,
    resendCooldownState: MutableState<Int>
) {
    // The sending flag is raised before validation, so the finally block clears it on every exit
    // path, including the early validation returns.
    isSendingState.value = true
    errorState.value = null
    try {
        if (emailState.value.isNullOrBlank() || passwordState.value.isNullOrBlank()) {
            errorState.value = context.pickLocalizedText("邮箱和密码不能为空", "Email and password cannot be blank")
            return
        }
        if (inviteCodeState.value.isNullOrBlank()) {
            errorState.value = context.pickLocalizedText("请输入邀请码", "Invite code is required")
            return
        }
        // Length counts characters, so "abc12" (5) fails and "abc123" (6) passes.
        if (passwordState.value.length < 6) {
            errorState.value = context.pickLocalizedText("密码长度至少 6 位", "Password must be at least 6 characters")
            return
        }
        if (passwordState.value != confirmPasswordState.value) {
            errorState.value = context.pickLocalizedText("两次密码不一致", "Passwords do not match")
            return
        }
        // The same normalized email goes into the request, the saved profile and
        // registeredEmailState, so all three agree.
        val normalizedAccount = emailState.value.normalizeEmail()
        val response = authRepo.api.registerEmail(
            RegisterRequest(
                email = normalizedAccount,
                password = passwordState.value,
                inviteCode = inviteCodeState.value.trim()
            )
        )
        // Success needs both code 0 and a data payload. Code 0 with null data falls through to the
        // error message below.
        if (response.code == 0 && response.data != null) {
            val token = response.data.token
            appContext = context.applicationContext
            authToken = token
            val prefs = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
            prefs.edit().putString("token", token).apply()
            val store = UserProfileStore
            val profileContext = context
            val user = response.data.user
            val nickname = user.nickname
                ?: normalizedAccount.substringBefore("@").ifBlank { "apertus" }
            store.save(
                context = profileContext,
                userId = user.id,
                nickname = nickname,
                email = normalizedAccount
            )
            registeredEmailState.value = normalizedAccount
            // codeState gets an empty string when there is no devCode, while devCodeState stays
            // null.
            codeState.value = response.data.devCode ?: ""
            devCodeState.value = response.data.devCode
            resendCooldownState.value = 60
            return
        }
        errorState.value = toFriendlyMessage(
            response.message,
            context.pickLocalizedText("注册失败,请稍后再试", "Registration failed, please try again later")
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = toFriendlyMessage(
            e.message,
            context.pickLocalizedText("网络异常,请检查后再试", "Network error, please check and retry")
        )
    } finally {
        isSendingState.value = false
    }
}
