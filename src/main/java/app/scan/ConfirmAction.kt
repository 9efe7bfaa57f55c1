/*
 * Confirms a receive with the QR token and writes the outcome into the shared scan state. The
 * state becomes Success only when code is 0 and data is true. Otherwise it becomes ErrorState,
 * using the server message, or a localized fallback when that message is blank or the call throws.
 */
package app.scan

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage

suspend fun confirmAction(
    state: MutableState<ScanState>,
    api: ApiService,
    token: String,
    context: Context,
) {
    // Set before the call, so observers see Scanning while it runs.
    state.value = ScanState.Scanning
    runCatching { api.qrConfirmReceive(mapOf("token" to token)) }
        .onSuccess { response ->
            state.value = if (response.code == 0 && response.data == true) {
                ScanState.Success
            } else {
                val message = response.message.ifBlank {
                    pickLocalizedText(context, "确认失败", "Confirm failed")
                }
                ErrorState(message)
            }
        }
        .onFailure { error ->
            state.value = ErrorState(
                error.message.toFriendlyMessage(
                    pickLocalizedText(context, "确认失败", "Confirm failed")
                )
            )
        }
}
