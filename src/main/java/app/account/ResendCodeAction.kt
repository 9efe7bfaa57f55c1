package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.auth.sendVerificationCode
import app.data.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends the e-mail code of the pending registration again. Nothing is sent while the countdown
 * runs or a request is in flight, and the countdown restarts after a successful send.
 */
@Suppress("UNCHECKED_CAST")
class ResendCodeAction(
    private val scope: CoroutineScope,
    private val pendingRegistration: MutableState<*>,
    private val countdown: MutableState<*>,
    private val loading: MutableState<*>,
    private val authRepository: AuthRepository,
    private val context: Context,
    private val errorMessage: MutableState<*>,
    private val verificationCode: MutableState<*>,
    private val devCode: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val email = pendingRegistration.value as String? ?: return
        if (countdown.value as Int > 0 || loading.value as Boolean) return
        scope.launch {
            sendVerificationCode(
                authRepository, email, context, loading as MutableState<Boolean>, errorMessage as MutableState<String?>,
                devCode as MutableState<String?>, verificationCode as MutableState<String>, countdown as MutableState<Int>,
            )
        }
    }
}
