/*
 * Builds the Compose screen that binds a phone number or changes an email through a verification
 * code, plus file-logging and main-thread helpers. BindPhoneScreen and BindEmailScreen set the
 * channel on a BindViewModel and hand off to BindAccountContent, which collects the view model's
 * ui flow and derives titles, labels and button text from it. Typing writes straight into
 * viewModel.state through update, while the send and submit buttons both go through
 * ChannelSubmitAction, with 1 and 0. writeLog appends one tagged line to a size-capped file named
 * by the top-level logDir, logFileName and logTag, which must be set first; logThrowable feeds it
 * a stack trace.
 */
@file:JvmName("AccountBindUi")

package ui.account.bind

import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.BindChannel
import app.account.BindViewModel
import app.account.ContactValidator
import app.storage.UserProfileStore
import app.theme.Spacing
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.account.BindUiState
import app.account.ChannelSubmitAction
import kotlinx.coroutines.flow.update
import app.storage.localizedString
import app.theme.Radii as Radius
import app.util.ComposeComponents.backgroundColor
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.errorContainerColor as errorCardColor
import app.util.ComposeComponents.primaryTextColor as textPrimaryColor
import app.util.ComposeComponents.secondaryTextColor as textSecondaryColor

@Composable
fun BindAccountContent(
    channel: BindChannel,
    onBack: () -> Unit,
    viewModel: BindViewModel
) {
    val context = LocalContext.current
    val uiState by viewModel.ui.collectAsState()

    val isEmail = channel == BindChannel.Email
    val account = uiState.bound
    // Keyed on uiState.bound, so this runs once on first composition and again each time the bound
    // value changes, passing the uiState captured by the composition that launched it.
    LaunchedEffect(account) {
        viewModel.onAccountUpdated(context, uiState, onBack)
    }
    val title = if (isEmail) localizedString("绑定 / 换绑邮箱", "Bind / change email") else
            localizedString("绑定手机", "Bind phone")
    val desc = if (isEmail) {
        localizedString("向目标邮箱发送验证码，验证后即更新账号邮箱。",
            "We'll send a code to the email; verifying updates your account email.")
    } else {
        localizedString("向手机发送验证码，验证后即绑定到当前账号。",
            "We'll send a code to the phone; verifying binds it to your account.")
    }
    // Read from UserProfileStore on every recomposition rather than from uiState; BindForm shows
    // it only when it is not blank.
    val currentTarget = if (isEmail) UserProfileStore.getEmail() else UserProfileStore.getPhone()
    val targetLabel = if (isEmail) localizedString("新邮箱", "New email") else
            localizedString("手机号", "Phone number")
    val targetHint = if (isEmail) "name@example.com" else "13800138000"
    // Order matters: a running countdown wins over codeSent, so with countdownSeconds 42 the
    // button reads "42s" even after a send, and only at 0 with codeSent true does it read Resend.
    val btnText = when {
        uiState.countdownSeconds > 0 -> "${uiState.countdownSeconds}s"
        uiState.codeSent -> localizedString("重新发送", "Resend")
        else -> localizedString("获取验证码", "Get code")
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor(), RectangleShape)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Spacing.large, vertical = Spacing.medium),
        verticalArrangement = Arrangement.spacedBy(Spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, color = textPrimaryColor(), style = MaterialTheme.typography.titleLarge)
            Text(text = desc, color = textSecondaryColor(), style = MaterialTheme.typography.bodySmall)
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(Radius.large),
            color = cardColor()
        ) {
            BindForm(
                viewModel = viewModel,
                isEmail = isEmail,
                currentTarget = currentTarget,
                uiState = uiState,
                label = targetLabel,
                hint = targetHint,
                channel = channel,
                sendText = btnText
            )
        }
        val error = uiState.errorText
        // A whitespace-only errorText counts as no error, so the red card is hidden.
        if (error.isNotBlank()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Radius.medium),
                color = errorCardColor()
            ) {
                ErrorBanner(message = error, context = context)
            }
        }
        // AnimatedVisibility keeps DevCodeCard composed while it fades out, so the card can still
        // be drawn after devCode turns null.
        androidx.compose.animation.AnimatedVisibility(visible = !uiState.devCode.isNullOrBlank()) {
            DevCodeCard(context = context, uiState = uiState)
        }
        // Recomputed on every recomposition from the typed contact, the typed code and the sending
        // flag, so the submit button re-enables as soon as any of them changes.
        val canSend = ContactValidator.canSubmitCode(
            channel = channel,
            contact = uiState.target,
            code = uiState.code,
            sending = uiState.sending
        )
        // ChannelSubmitAction is passed as the click lambda itself, so it must be a () -> Unit;
        // the send button in BindForm passes 1 instead of 0.
        Button(
            onClick = ChannelSubmitAction(viewModel, 0),
            modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
            enabled = canSend,
            shape = RoundedCornerShape(Radius.small),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            BindButtonLabel(uiState)
        }
    }
}

@Synchronized
fun logThrowable(e: Throwable?) {
    writeLog(arrayListOf(e?.let {
        StringWriter().also {
            e.printStackTrace(PrintWriter(it))
        }.toString()
    } ?: ""))
}

/**
 * logDir, logFileName and logTag stay empty until set elsewhere; writeLog checks only the name and
 * the tag.
 */
var logDir = ""

var logFileName = ""

var logTag = ""

@Synchronized
fun writeLog(log: ArrayList<String>) {
    // With no file name or tag nothing is built or written, so logging is off until both are set.
    if (logFileName.isBlank() || logTag.isBlank())
        return
    // The log label lets this@log reach the StringBuffer from inside the File.run blocks, where
    // this is the File.
    StringBuffer().run log@{
        append(logTag)
        // Each entry is joined with a comma: tag "Bind" with entries ["a", "b"] yields "Bind, a,
        // b" followed by a newline.
        log.forEach {
            append(", $it")
        }
        append("\n")
        try {
            // mkdirs creates any missing parent folders too; its result is not checked.
            File(logDir).run {
                if (!exists())
                    mkdirs()
            }
            File(logDir, logFileName).run {
                if (!exists())
                    createNewFile()
                // Append while the file stays under 50 KB, otherwise start it over
                val writer: Writer = if (this@log.length + length() <= 51200L)
                    FileWriter(this, true)
                else
                    FileWriter(this)
                // use closes the writer even when write throws.
                writer.use {
                    it.write(this@log.toString())
                    it.flush()
                }
            }
        } catch (e: Exception) {
        }
    }
}

@Composable
fun BindPhoneScreen(
    onBack: () -> Unit,
    viewModel: BindViewModel = viewModel()
) {
    // Runs once per entry into composition, after the first frame; BindAccountContent gets the
    // channel directly, so its labels are right on that first frame.
    LaunchedEffect(Unit) {
        viewModel.setChannel(BindChannel.Phone)
    }
    BindAccountContent(BindChannel.Phone, onBack, viewModel)
}

@Composable
fun BindEmailScreen(
    onBack: () -> Unit,
    viewModel: BindViewModel = viewModel()
) {
    LaunchedEffect(Unit) {
        viewModel.setChannel(BindChannel.Email)
    }
    BindAccountContent(BindChannel.Email, onBack, viewModel)
}

fun assertMainThread() {
    // check throws IllegalStateException with this message when called off the main thread.
    check(isMainThread()) { "Not in application's main thread" }
}

fun isMainThread(): Boolean {
    // Compares thread identity with the main Looper's thread, so it holds only on the UI thread.
    return Looper.getMainLooper().thread === Thread.currentThread()
}

/** The contact and code fields; the send button asks for a code with its countdown label. */
@Composable
private fun BindForm(
    viewModel: BindViewModel,
    isEmail: Boolean,
    currentTarget: String,
    uiState: BindUiState,
    label: String,
    hint: String,
    channel: BindChannel,
    sendText: String
) {
    Column(modifier = Modifier.padding(Spacing.medium), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        // The contact already on the account is shown above the field only when the store holds
        // one.
        if (currentTarget.isNotBlank()) {
            Text(localizedString("当前：", "Current: ") + currentTarget, color = textSecondaryColor(), style = MaterialTheme.typography.bodySmall)
        }
        OutlinedTextField(
            value = uiState.target,
            onValueChange = { value -> viewModel.state.update { it.copy(target = value) } },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            placeholder = { Text(hint) },
            singleLine = true
        )
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.small), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = uiState.code,
                onValueChange = { value -> viewModel.state.update { it.copy(code = value) } },
                modifier = Modifier.weight(1f),
                label = { Text(localizedString("验证码", "Code")) },
                singleLine = true
            )
            OutlinedButton(
                onClick = ChannelSubmitAction(viewModel, 1),
                enabled = uiState.countdownSeconds <= 0 && !uiState.sending &&
                    ContactValidator.isValidContact(channel, uiState.target)
            ) { Text(sendText) }
        }
    }
}

@Composable
private fun ErrorBanner(message: String, context: Context) {
    // Padding sits inside the error card from BindAccountContent, with the theme's error color on
    // the card's container color.
    Text(message, modifier = Modifier.padding(Spacing.medium), color = MaterialTheme.colorScheme.error)
}

/** The code that the server hands back when it sends no mail or SMS, with a copy button. */
@Composable
private fun DevCodeCard(context: Context, uiState: BindUiState) {
    // orEmpty covers the fade-out frames when devCode is already null, showing just the prefix.
    val code = uiState.devCode.orEmpty()
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(localizedString("验证码：", "Code: ") + code, modifier = Modifier.weight(1f), color = textPrimaryColor())
        // Puts the code on the system clipboard as plain text under the label "code".
        TextButton(onClick = {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("code", code))
        }) { Text(localizedString("复制", "Copy")) }
    }
}

@Composable
private fun BindButtonLabel(uiState: BindUiState) {
    // The label follows only the sending flag, so it reads Submitting… for any in-flight request.
    Text(if (uiState.sending) localizedString("提交中…", "Submitting…") else localizedString("验证并绑定", "Verify and bind"))
}
