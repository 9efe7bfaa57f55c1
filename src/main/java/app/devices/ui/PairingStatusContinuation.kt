/*
 * Checks the pairing status of one device, stores any returned pairing result and sets a localized
 * message describing the outcome. When the status is confirmed it also reloads devices through
 * loadDevices, passing its three extra states in the positions where disconnectDevice passes
 * status, pending and busy. loadingState is raised before the call and lowered after it.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DevicePairingResult

suspend fun refreshPairingStatus(
    loadingState: MutableState<Boolean>,
    api: NoteRepository,
    deviceId: String,
    context: Context,
    pairingState: MutableState<DevicePairingResult?>,
    messageState: MutableState<String?>,
    connectionState: MutableState<Boolean>,
    refreshState: MutableState<List<DeviceDto>>,
    pairingMessageState: MutableState<Boolean>,
) {
    loadingState.value = true
    runCatching { api.api.pairingStatus(deviceId) }
        .onSuccess { response ->
            val pairing = response.data
            if (pairing != null) {
                pairingState.value = pairing
                // This is an exact, case-sensitive string match; for every other status the
                // pairing is still stored, but only the message changes.
                if (pairing.status == "confirmed") {
                    messageState.value = pickLocalizedText(context, "设备配对已确认", "Device pairing confirmed")
                    loadDevices(api, context, connectionState, refreshState, pairingMessageState, messageState)
                } else {
                    messageState.value = pickLocalizedText(context, "配对状态已刷新", "Pairing status refreshed")
                }
            } else {
                messageState.value = response.message.ifBlank {
                    pickLocalizedText(context, "状态读取失败", "Could not load pairing status")
                }
            }
        }
        .onFailure { throwable ->
            messageState.value = throwable.message.toFriendlyMessage(
                pickLocalizedText(context, "状态读取失败", "Could not load pairing status"),
            )
        }
    // This is not reached if loadDevices throws, because onSuccess runs outside the catch.
    loadingState.value = false
}
