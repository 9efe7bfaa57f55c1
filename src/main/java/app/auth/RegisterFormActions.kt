/*
 * Click and change handlers for a registration and e-mail code form, plus two button labels, all
 * working on form states typed MutableState<*>. Each handler casts the holders only when it runs,
 * so every state must hold what its cast names: loading a Boolean, countdown an Int,
 * pendingRegistration and devCode a String or null, and the rest Strings. RegisterSubmitAction and
 * VerifyCodeAction check the shared loading flag first, then start registerUser or verifyEmailCode
 * in the caller's scope.
 */
package app.auth

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.data.repository.AuthRepository
import app.storage.pickLocalizedText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Writes one form field and clears the error that an earlier attempt left. */
class FieldChangeHandler(
    private val field: MutableState<*>,
    private val errorMessage: MutableState<*>,
    private val variant: Int,
) : (String) -> Unit {
    /**
     * Clearing errorMessage on every change hides a message from an earlier attempt as soon as any
     * field is edited. The casts are unchecked, so a wrong state type fails only where the value
     * is later read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: String) {
        (field as MutableState<String>).value = value
        (errorMessage as MutableState<String?>).value = null
    }
}

/** Sends the registration unless one is already running. */
@Suppress("UNCHECKED_CAST")
class RegisterSubmitAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<*>,
    private val context: Context,
    private val authRepository: AuthRepository,
    private val errorMessage: MutableState<*>,
    private val email: MutableState<*>,
    private val password: MutableState<*>,
    private val inviteCode: MutableState<*>,
    private val confirmPassword: MutableState<*>,
    private val pendingRegistration: MutableState<*>,
    private val verificationCode: MutableState<*>,
    private val devCode: MutableState<*>,
    private val countdown: MutableState<*>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // A tap while loading is true does nothing. The guard therefore stops a second request
        // only if loading is already true when that tap arrives.
        if (loading.value as Boolean) return
        scope.launch {
            // The casts sit inside the coroutine, so a state of the wrong type fails there rather
            // than at the tap.
            registerUser(
                context, authRepository, loading as MutableState<Boolean>, errorMessage as MutableState<String?>,
                email as MutableState<String>, password as MutableState<String>, inviteCode as MutableState<String>,
                confirmPassword as MutableState<String>, pendingRegistration as MutableState<String?>,
                verificationCode as MutableState<String>, devCode as MutableState<String?>, countdown as MutableState<Int>,
            )
        }
    }
}

/** Confirms the e-mail code of the pending registration, unless a request is running. */
@Suppress("UNCHECKED_CAST")
class VerifyCodeAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<*>,
    private val pendingRegistration: MutableState<*>,
    private val context: Context,
    private val authRepository: AuthRepository,
    private val errorMessage: MutableState<*>,
    private val verificationCode: MutableState<*>,
    private val onFinish: () -> Unit,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // With no pending registration there is no e-mail to confirm, so the tap returns before
        // the loading check and before anything is launched.
        val email = pendingRegistration.value as String? ?: return
        if (loading.value as Boolean) return
        scope.launch {
            verifyEmailCode(
                context, authRepository, email, loading as MutableState<Boolean>,
                errorMessage as MutableState<String?>, verificationCode as MutableState<String>, onFinish,
            )
        }
    }
}

/** Leaves the code step: the account is registered and signed in, so the finish callback runs. */
class BackToFormAction(
    private val context: Context,
    private val onFinish: () -> Unit,
    private val variant: Int,
) : () -> Unit {
    /**
     * Runs onFinish directly, with no request and no loading check, so it works even while a
     * request is running.
     */
    override fun invoke() = onFinish()
}

/** The resend button's text, with the seconds left while the countdown runs. */
@Suppress("FunctionName")
fun ResendLabel(context: Context, countdown: MutableState<*>, variant: Int): @Composable RowScope.() -> Unit = {
    val seconds = countdown.value as Int
    Text(
        if (seconds > 0) context.pickLocalizedText("重新发送 (${seconds}s)", "Resend (${seconds}s)")
        else context.pickLocalizedText("重新发送", "Resend")
    )
}

/** Labels of the registration form's buttons. */
object AuthScreenLabels {
    /**
     * Uses the context-free localizedString, unlike ResendLabel, which picks its texts through the
     * Context it is given.
     */
    val switchModeLabel: @Composable RowScope.() -> Unit = {
        Text(app.storage.localizedString("已有账号？去登录", "Have an account? Sign in"))
    }
}
