/*
 * Runs one sign-in attempt from a Compose screen. It reads the email and password states, calls
 * the login API, and on success stores the token and profile before calling onSuccess. isLoading
 * stays true for the whole call and is cleared in the outer finally on every exit. Server failures
 * and thrown exceptions are both turned into a friendly message with a localized fallback in
 * errorMessage, while cancellation is rethrown.
 */
package app.auth

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableState
import app.data.repository.AuthRepository
import app.storage.AccountHistoryStore
import app.storage.DeviceRegistrar
import app.storage.LegalConsentReset
import app.storage.UserProfileStore
import app.storage.appContext
import app.storage.authToken
import app.storage.localizedString
import app.util.SyncScheduler
import app.util.normalizeEmail
import app.util.toFriendlyMessage
import com.altalio.app.AltaLioApplication
import com.altalio.app.data.model.LoginRequest

internal class LoginSuspendLambda(
    private val context: Context,
    private val repository: AuthRepository, private val onSuccess: () -> Unit, private val isLoading: MutableState<Boolean>, private val errorMessage: MutableState<String?>, private val emailState: MutableState<String>, private val passwordState: MutableState<String>,
) {
    /**
     * Holds the normalized email of the latest attempt, and it is set before the request is made.
     */
    private var email: String = ""

    suspend operator fun invoke() {
        isLoading.value = true
        // Clears the previous error so a stale message isn't shown during the new attempt.
        errorMessage.value = null
        try {
        // The inner try maps failures to messages, and the outer finally resets isLoading even
        // when a cancellation is rethrown.
        try {
            // 空字段校验
            if (emailState.value.isBlank() || passwordState.value.isBlank()) {
                errorMessage.value = localizedString(context, "邮箱和密码不能为空", "Email and password cannot be blank")
                // This early return still runs the outer finally, so loading is switched off.
                return
            }

            email = emailState.value.normalizeEmail()
            val request = LoginRequest(
                email = email,
                password = passwordState.value
            )

            // Success needs both code 0 and non-null data, so code 0 with null data goes to the
            // failure branch with the server message.
            val response = repository.api.login(request)
            // Process response
            if (response.code == 0 && response.data != null) {
                // Successfully logged in
                LegalConsentReset.markBundledBaseline(context)
                (context.applicationContext as? AltaLioApplication)?.applyLocale()
                val loginData = response.data
                val token = loginData.token
                // The token goes to the shared holders and to the auth_prefs preferences, where
                // apply writes it in the background.
                appContext = context.applicationContext
                authToken = token

                context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
                    .edit().putString("token", token).apply()

                val userId = loginData.user.id
                val displayLabel = loginData.user.nickname
                    ?: email.substringBefore("@").ifBlank { "apertus" }
                UserProfileStore.save(
                    context = context,
                    userId = userId,
                    nickname = displayLabel,
                    email = email
                )

                AccountHistoryStore.addEntry(
                    context,
                    "login",
                    localizedString(context, "账号 $email 登录成功", "Account $email signed in successfully")
                )

                // Sync and device registration start only after the token has been stored.
                SyncScheduler.enqueueKickSync(context)
                DeviceRegistrar.registerDeviceIfNeeded(context, force = true)

                // onSuccess runs after all state is saved but before the finally clears isLoading.
                onSuccess()
            } else {
                errorMessage.value = response.message.toFriendlyMessage(
                    fallback = localizedString(
                        context,
                        "登录失败,请稍后再试",
                        "Sign-in failed, please try again later"
                    )
                )
            }
        } catch (e: CancellationException) {
            // This catch must come before the generic Exception catch, or cancelling the coroutine
            // would show a network error.
            throw e
        } catch (e: Exception) {
            errorMessage.value = e.message.toFriendlyMessage(
                fallback = localizedString(
                    context,
                    "网络异常,请检查后再试",
                    "Network error, please check and retry"
                )
            )
        }
        } finally { isLoading.value = false }
    }
}
