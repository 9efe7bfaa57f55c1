/*
 * Sends a scanned device payload to the backend, either as a pairing confirmation or as a full
 * connect request, and reports the result through shared Compose state. run reads the payload and
 * chooses the request by whether a pairing token is present. On success it updates statusText and
 * calls onConnected. A non-zero code, null data or a thrown error all go to resetScanState with a
 * localized message.
 */
package app.scan

import app.data.repository.NoteRepository
import com.altalio.app.data.model.DeviceConnectRequest
import com.altalio.app.data.model.DevicePairingConfirmRequest
import app.locale.resolveLocalized
import app.util.orFallback
import app.util2.resetScanState
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class DeviceConnectCoroutine(
    private val state: ScanOutcome,
    private val api: NoteRepository,
    private val context: Context,
    private val onConnected: () -> Unit,
    private val statusText: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val connecting: MutableState<Boolean>
) {
    suspend fun run(scope: CoroutineScope) {
        // state must be a DeviceScanOutcome. The cast sits outside runCatching, so any other type
        // throws to the caller and is not reported through statusText.
        val payload = (state as DeviceScanOutcome).payload
        runCatching {
            // A null, empty or whitespace-only token counts as absent, which sends the request
            // down the connect path instead.
            if (!payload.pairingToken.isNullOrBlank()) {
                api.confirmDevicePairing(DevicePairingConfirmRequest(token = payload.pairingToken))
            } else {
                // A missing name, platform or type is replaced by a default, while authCode,
                // deviceKey and appVersion are passed exactly as scanned.
                api.connectDevice(
                    DeviceConnectRequest(
                        authCode = payload.authCode,
                        deviceName = payload.deviceName ?: resolveLocalized(context, "智能设备", "Smart device"),
                        platform = payload.platform ?: "smart_device",
                        type = payload.deviceType ?: "watch",
                        deviceKey = payload.deviceKey,
                        appVersion = payload.appVersion
                    )
                )
            }
        }.onSuccess { response ->
            if (response.code != 0 || response.data == null) {
                // A blank server message falls back to the localized retry text, so the user
                // always sees some reason.
                resetScanState(
                    loading,
                    connecting,
                    statusText,
                    response.message.ifBlank { resolveLocalized(context, "连接失败，请重试", "Connection failed, try again") }
                )
                return@onSuccess
            }
            statusText.value = resolveLocalized(context, "设备已连接", "Device connected")
            // On this path only statusText changes before onConnected runs; loading and connecting
            // are left as they were.
            onConnected()
        }.onFailure { error ->
            resetScanState(
                loading,
                connecting,
                statusText,
                orFallback(error.message, resolveLocalized(context, "连接失败", "Connection failed"))
            )
        }
    }
}
