/*
 * Draws the sign-up step of an email registration flow as a composable object: the credential form
 * until a code is sent, then the code-entry step. Every field value, the error text, the loading
 * flag, the countdown and the pending registration live in MutableState holders owned by the
 * caller. This composable reads those holders and hands them to the action objects, so typing and
 * network callbacks update the screen by writing the same states. The public constructor always
 * sets mode 0 and stores the AuthRepository in payload. invoke casts payload and the untyped
 * callbacks back when it draws.
 */
package app.auth

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.account.ResendCodeAction
import app.data.repository.AuthRepository
import app.storage.localizedString
import app.ui.components.AuthTextField
import app.ui.components.PrimaryActionButton
import app.util.ComposeComponents.secondaryTextColor
import app.ui.labels.LocalizedLabel
import kotlinx.coroutines.CoroutineScope

/**
 * Screen content shared by the registration and email verification form ([mode] 0)
 * and the OCR preview panel (mode 1, drawn by OcrPreviewContent.kt).
 */
class ScreenContent private constructor(
    val mode: Int,
    val payload: Any?,
    val context: Context,
    val codeSent: Boolean,
    val scope: CoroutineScope,
    val onAction: Any?,
    val extra: Any?,
    val email: MutableState<*>,
    val errorMessage: MutableState<*>,
    val password: MutableState<*>,
    val confirmPassword: MutableState<*>,
    val inviteCode: MutableState<*>,
    val loading: MutableState<*>,
    val pendingRegistration: MutableState<*>,
    val verificationCode: MutableState<*>,
    val devCode: MutableState<*>,
    val countdown: MutableState<*>,
) : @Composable () -> Unit {

    /**
     * This is the only constructor callers can reach, because the primary one is private. It fixes
     * mode to 0, puts authRepository into payload, and passes onAction and extra on as Any?. The
     * casts in invoke rely on these argument types.
     */
    constructor(
        codeSent: Boolean,
        context: Context,
        scope: CoroutineScope,
        authRepository: AuthRepository,
        onAction: () -> Unit,
        email: MutableState<*>,
        errorMessage: MutableState<*>,
        password: MutableState<*>,
        confirmPassword: MutableState<*>,
        inviteCode: MutableState<*>,
        loading: MutableState<*>,
        pendingRegistration: MutableState<*>,
        verificationCode: MutableState<*>,
        devCode: MutableState<*>,
        countdown: MutableState<*>,
        extra: () -> Unit,
    ) : this(
        0,
        authRepository,
        context,
        codeSent,
        scope,
        onAction,
        extra,
        email,
        errorMessage,
        password,
        confirmPassword,
        inviteCode,
        loading,
        pendingRegistration,
        verificationCode,
        devCode,
        countdown,
    )

    /**
     * The unchecked casts on MutableState<*> values assume the caller stores a String for each
     * text field, a Boolean in loading, an Int in countdown and a String? in devCode. Any other
     * type makes the cast throw during composition.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Only 0 selects the auth form; OcrPreviewContent.kt draws the preview panel.
        when (mode) {
            // Every branch below depends on payload holding the AuthRepository that the public
            // constructor stored there.
            0 -> {
                val authRepository = payload as AuthRepository
                // codeSent is a plain constructor value, not a state. Moving between the form and
                // the code step needs the caller to build a new instance with the other value,
                // rather than this object recomposing.
                if (!codeSent) {
                    Text(
                        localizedString(
                            "\u5efa\u8bae\u4f7f\u7528\u6d4b\u8bd5\u90ae\u7bb1\uff1b\u5982\u679c\u4e0d\u5e26 @\uff0c\u7cfb\u7edf\u4f1a\u81ea\u52a8\u8865\u6210 example.com\u3002",
                            "Use a demo email. If you omit @, the app will append example.com automatically.",
                        ),
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // remember is called without keys, so each FieldChangeHandler is built on
                    // first composition and then reused at this call site. It keeps the state
                    // objects it was first given. The numeric argument is the only thing that
                    // separates the handlers for the different fields.
                    AuthTextField(
                        value = email.value as String,
                        onValueChange = remember { FieldChangeHandler(email, errorMessage, 2) },
                        label = stringResource(2131558580),
                        imeAction = ImeAction.Next,
                        keyboardType = KeyboardType.Email,
                    )
                    AuthTextField(
                        value = password.value as String,
                        onValueChange = remember { FieldChangeHandler(password, errorMessage, 3) },
                        label = stringResource(2131558581),
                        isPassword = true,
                        imeAction = ImeAction.Next,
                    )
                    AuthTextField(
                        value = confirmPassword.value as String,
                        onValueChange = remember { FieldChangeHandler(confirmPassword, errorMessage, 4) },
                        label = localizedString(context, "\u786e\u8ba4\u5bc6\u7801", "Confirm password"),
                        isPassword = true,
                        imeAction = ImeAction.Next,
                    )
                    // Only this last field uses ImeAction.Done, so the keyboard submits from the
                    // invite code field, while the fields above it use Next.
                    AuthTextField(
                        value = inviteCode.value as String,
                        label = localizedString(context, "\u9080\u8bf7\u7801", "Invite code"),
                        onValueChange = remember { FieldChangeHandler(inviteCode, errorMessage, 5) },
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Text,
                        onImeAction = remember(scope, context, authRepository) {
                            // This is rebuilt only when scope, context or authRepository changes.
                            // The many state holders are not keys, so the ones captured the first
                            // time are kept.
                            RegisterSubmitAction(
                                scope,
                                loading,
                                context,
                                authRepository,
                                errorMessage,
                                email,
                                password,
                                inviteCode,
                                confirmPassword,
                                pendingRegistration,
                                verificationCode,
                                devCode,
                                countdown,
                                0,
                            )
                        },
                    )
                    // loading.value is read during composition, so the button recomposes whenever
                    // a running request flips the loading flag.
                    PrimaryActionButton(
                        stringResource(2131558731),
                        loading.value as Boolean,
                        false,
                        null,
                        remember(scope, context, authRepository) {
                            // This uses the same constructor arguments as the keyboard action
                            // above except the last one. The Done key and the button therefore
                            // send registration through one class over the same shared states.
                            RegisterSubmitAction(
                                scope,
                                loading,
                                context,
                                authRepository,
                                errorMessage,
                                email,
                                password,
                                inviteCode,
                                confirmPassword,
                                pendingRegistration,
                                verificationCode,
                                devCode,
                                countdown,
                                1,
                            )
                        },
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The cast succeeds for instances made through the public constructor,
                        // whose extra parameter is typed () -> Unit. This button hands control
                        // back to the caller instead of changing any state here.
                        TextButton(
                            onClick = extra as () -> Unit,
                            content = AuthScreenLabels.switchModeLabel,
                        )
                    }
                } else {
                    // This branch takes over once codeSent is true, and the credential fields
                    // above are no longer composed.
                    Text(
                        localizedString(
                            context,
                            "\u8bf7\u8f93\u5165\u53d1\u9001\u5230\u90ae\u7bb1\u7684 6 \u4f4d\u9a8c\u8bc1\u7801\u3002",
                            "Enter the 6-digit code sent to your email.",
                        ),
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // A null devCode hides the extra line entirely. A non-null value, for example
                    // "123456", is shown as "Dev code: 123456" next to the hint.
                    val devCodeValue = devCode.value as String?
                    if (devCodeValue != null) {
                        Text(
                            localizedString(
                                context,
                                "\u8054\u8c03\u9a8c\u8bc1\u7801: " + devCodeValue,
                                "Dev code: " + devCodeValue,
                            ),
                            color = secondaryTextColor(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // onAction arrives as Any? through the primary constructor, and the public
                    // constructor guarantees it is () -> Unit. It is passed into the verify and
                    // back actions so that they can finish the flow.
                    val onFinish = onAction as () -> Unit
                    // KeyboardType.Number only picks the keyboard layout. Nothing in this call
                    // limits the entered text to digits or to six characters.
                    AuthTextField(
                        value = verificationCode.value as String,
                        label = localizedString(context, "\u9a8c\u8bc1\u7801", "Verification code"),
                        onValueChange = remember { FieldChangeHandler(verificationCode, errorMessage, 6) },
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Number,
                        onImeAction = remember(scope, context, authRepository, onFinish) {
                            // onFinish is a key here as well as scope, context and authRepository,
                            // so a new completion callback builds a new action. The last argument
                            // again separates the keyboard path (0) from the button path (1).
                            VerifyCodeAction(
                                scope,
                                loading,
                                pendingRegistration,
                                context,
                                authRepository,
                                errorMessage,
                                verificationCode,
                                onFinish,
                                0,
                            )
                        },
                    )
                    PrimaryActionButton(
                        localizedString(
                            "\u9a8c\u8bc1\u5e76\u9886\u53d6 100 \u79ef\u5206",
                            "Verify & claim 100 credits",
                        ),
                        loading.value as Boolean,
                        false,
                        null,
                        remember(scope, context, authRepository, onFinish) {
                            // This mirrors the keyboard action above with 1 as the last argument.
                            // pendingRegistration and verificationCode are passed so the action
                            // works on the registration started on the form step.
                            VerifyCodeAction(
                                scope,
                                loading,
                                pendingRegistration,
                                context,
                                authRepository,
                                errorMessage,
                                verificationCode,
                                onFinish,
                                1,
                            )
                        },
                    )
                    // The Row is centered, unlike the end-aligned row on the form step, and holds
                    // the resend and back controls side by side.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TextButton(
                            onClick = remember(scope, authRepository, context) {
                                // The resend action gets countdown, loading, devCode and
                                // verificationCode along with pendingRegistration. It can
                                // therefore restart the timer and refresh the shown code through
                                // the same states that this composable reads.
                                ResendCodeAction(
                                    scope,
                                    pendingRegistration,
                                    countdown,
                                    loading,
                                    authRepository,
                                    context,
                                    errorMessage,
                                    verificationCode,
                                    devCode,
                                )
                            },
                            // Resending waits for the countdown and any running request.
                            enabled = (countdown.value as Int) == 0 && !(loading.value as Boolean),
                            content = ResendLabel(context, countdown, 0),
                        )
                        // This is keyed on context and onFinish only, so it is rebuilt when either
                        // changes. The 0 passed here, like the 16 given to LocalizedLabel, is
                        // opaque at this call site.
                        TextButton(
                            onClick = remember(context, onFinish) { BackToFormAction(context, onFinish, 0) },
                            content = LocalizedLabel(context, 16),
                        )
                    }
                }
            }
        }
    }
}
