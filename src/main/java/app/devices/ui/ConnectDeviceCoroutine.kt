/*
 * Connects a device from scanned QR text and reports the outcome through Compose state holders.
 * The text is parsed first. A device payload with a pairing token confirms an existing pairing,
 * and one with an auth code or device key registers the device; any other parsed result is sent
 * raw as an auth code. A missing response body, a validation error or a thrown API error becomes a
 * message in messageState, while success clears errorState and reloads the device list through
 * loadDevices.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.scan.ScanResult
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import app.util2.parseDeepLink
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.DeviceConnectRequest
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DevicePairingConfirmRequest
import kotlin.coroutines.cancellation.CancellationException

suspend fun ConnectDeviceCoroutine(
    loadingState: MutableState<Boolean>,
    qrContent: String,
    repository: NoteRepository,
    context: Context,
    deviceNameState: MutableState<String>,
    messageState: MutableState<String?>,
    errorState: MutableState<String>,
    connectedState: MutableState<Boolean>,
    successState: MutableState<List<DeviceDto>>,
    pairingState: MutableState<Boolean>
) {
    // Set before the request so the UI shows progress, and cleared only at the end of the
    // function.
    loadingState.value = true
    runCatching {
        val deepLink = parseDeepLink(qrContent)
        val response: ApiResponse<DeviceDto> =
            if (deepLink is ScanResult.DevicePayload) {
                val deviceQr = deepLink.value
                // A non-blank pairing token takes precedence, so any auth code or device key in
                // the same QR is ignored on this path.
                val pairingToken = deviceQr.pairingToken?.trim().orEmpty()
                if (pairingToken.isNotBlank()) {
                    repository.api.confirmDevicePairing(DevicePairingConfirmRequest(pairingToken))
                } else {
                    val authCode = deviceQr.authCode?.trim()?.takeIf { it.isNotBlank() }
                    val deviceKey = deviceQr.deviceKey?.trim()?.takeIf { it.isNotBlank() }
                    // At least one of authCode or deviceKey must survive trimming; otherwise the
                    // localized message is thrown and ends up in messageState through onFailure.
                    if (authCode == null && deviceKey == null) {
                        throw IllegalStateException(
                            pickLocalizedText(
                                context,
                                zh = "设备二维码缺少授权信息",
                                en = "Device QR is missing auth info"
                            ).toString()
                        )
                    }

                    // Name priority is QR name, then the typed name, then the default, e.g. a QR
                    // name of "  " with a typed " Kitchen " gives "Kitchen".
                    val deviceName = deviceQr.deviceName?.trim()
                        ?.takeIf { it.isNotBlank() }
                        ?: deviceNameState.value.trim().ifBlank { "Smart device" }
                    val platform = deviceQr.platform?.trim()
                        ?.takeIf { it.isNotBlank() }
                        ?: "smart_device"

                    repository.api.connectDevice(
                        DeviceConnectRequest(
                            authCode = authCode,
                            deviceName = deviceName,
                            platform = platform,
                            deviceKey = deviceKey,
                            appVersion = deviceQr.appVersion?.trim()?.takeIf { it.isNotBlank() },
                            type = deviceQr.deviceType?.trim()?.takeIf { it.isNotBlank() } ?: "watch"
                        )
                    )
                }
            } else {
                // Raw QR content is used as the auth code.
                val deviceName = deviceNameState.value.trim().ifBlank { "Smart device" }
                // The whole scanned string goes through untrimmed as authCode, with fixed platform
                // and type values.
                repository.api.connectDevice(
                    DeviceConnectRequest(
                        authCode = qrContent,
                        deviceName = deviceName,
                        platform = "smart_device",
                        type = "watch"
                    )
                )
            }

        // A null body is turned into an exception carrying the server message, or the localized
        // fallback when that message is blank, so it takes the same failure path as network
        // errors.
        response.data ?: throw IllegalStateException(
            response.message.ifBlank {
                pickLocalizedText(context, zh = "设备绑定失败", en = "Device pairing failed").toString()
            }
        )
    }.onSuccess { device ->
        messageState.value = pickLocalizedText(
            context,
            zh = "设备已连接",
            en = "Device connected"
        ).toString()
        // Clears any earlier error text so it does not sit beside the success message.
        errorState.value = ""
        loadDevices(
            repository,
            context,
            connectedState,
            successState,
            pairingState,
            messageState
        )
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        messageState.value = throwable.message.toFriendlyMessage(
            pickLocalizedText(
                context,
                zh = "设备绑定失败",
                en = "Device pairing failed"
            ).toString()
        )
    }
    // This is reached after success or failure; cancellation propagates to the caller instead.
    loadingState.value = false
}
