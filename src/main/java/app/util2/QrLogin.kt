/*
 * Screen that asks the user to confirm a QR-code login for another device. QrLoginScreen keeps a
 * ScanState in remembered MutableState that starts at Input and draws one branch per state: Input
 * shows Cancel/Confirm, Scanning shows a spinner, Success shows a message, and ErrorState shows
 * its message with Back/Retry. Confirm and Retry both go through submitQrLogin. It rejects a blank
 * token on the spot with an ErrorState, or else launches confirmAction with the shared state, API
 * and token. A LaunchedEffect watches the state and calls autoDismissAction with onDone after each
 * change.
 */
package app.util2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.service.ApiService
import app.scan.ErrorState
import app.scan.ScanState
import app.scan.autoDismissAction
import app.scan.confirmAction
import app.storage.pickLocalizedText
import app.util.ComposeComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun QrLoginScreen(qrToken: String, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembering the service keeps a single ApiService for the life of this composition instead
    // of creating one on every recomposition.
    val api = remember { ApiServiceFactory.create() }
    val loginState = remember { mutableStateOf<ScanState>(ScanState.Input) }
    // Keyed on the state's value, so every transition cancels the running effect and starts a new
    // one for the new state.
    LaunchedEffect(loginState.value) {
        autoDismissAction(loginState, onDone)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(ComposeComponents.backgroundColor()).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = pickLocalizedText(context, "\u626b\u7801\u767b\u5f55", "QR login"),
            color = ComposeComponents.mutedTextColor(),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = pickLocalizedText(
                context,
                "\u786e\u8ba4\u5728\u7f51\u9875 / \u5176\u4ed6\u7aef\u767b\u5f55\u4f60\u7684\u8d26\u53f7\uff1f",
                "Confirm signing into your account on the other device?",
            ),
            color = ComposeComponents.tertiaryTextColor(),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(28.dp))
        // Binding the value to a local lets the ErrorState branch smart-cast and read its message.
        when (val current = loginState.value) {
            is ScanState.Input -> {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Cancel leaves through onDone directly, without any API call.
                    OutlinedButton(onClick = onDone) { Text(pickLocalizedText(context, "取消", "Cancel")) }
                    Button(onClick = { submitQrLogin(qrToken, context, scope, loginState, api) }) {
                        Text(pickLocalizedText(context, "确认登录", "Confirm"))
                    }
                }
            }
            is ScanState.Scanning -> CircularProgressIndicator()
            is ScanState.Success -> Text(
                text = pickLocalizedText(
                    context,
                    "\u5df2\u786e\u8ba4\uff0c\u53e6\u4e00\u7aef\u5373\u5c06\u767b\u5f55",
                    "Confirmed \u2014 the other device will sign in",
                ),
                color = ComposeComponents.mutedTextColor(),
            )
            is ErrorState -> {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = current.message,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedButton(onClick = onDone) { Text(pickLocalizedText(context, "返回", "Back")) }
                        // Retry follows exactly the same path as Confirm, so a blank token fails
                        // again with the same local error.
                        Button(onClick = { submitQrLogin(qrToken, context, scope, loginState, api) }) {
                            Text(pickLocalizedText(context, "重试", "Retry"))
                        }
                    }
                }
            }
        }
    }
}

fun submitQrLogin(qrToken: String, context: Context, scope: CoroutineScope, state: MutableState<ScanState>, api: ApiService) {
    // A token that is empty or only whitespace never reaches the API; the error state is set
    // synchronously and nothing is launched.
    if (qrToken.isBlank()) {
        state.value = ErrorState(
            pickLocalizedText(context, "\u65e0\u6548\u7684\u767b\u5f55\u4e8c\u7ef4\u7801", "Invalid login QR code"),
        )
        return
    }
    // The scope comes from rememberCoroutineScope in QrLoginScreen, so the launched request is
    // cancelled if that screen leaves composition.
    scope.launch {
        confirmAction(state, api, qrToken, context)
    }
}
