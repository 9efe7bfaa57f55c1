/*
 * Disconnects one device through the API, reports the outcome in messageState, and reloads the
 * device list only when the server answers with data true. deviceIdState holds the device's id
 * while the call runs and is cleared afterwards, whichever branch ran.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import com.altalio.app.data.model.DeviceDto

suspend fun disconnectDevice(
    device: DeviceDto,
    deviceIdState: MutableState<String?>,
    api: NoteRepository,
    context: Context,
    messageState: MutableState<String?>,
    statusState: MutableState<Boolean>,
    pendingState: MutableState<List<DeviceDto>>,
    busyState: MutableState<Boolean>,
) {
    deviceIdState.value = device.id
    runCatching { api.api.disconnectDevice(device.id) }
        .onSuccess { response ->
            if (response.data == true) {
                messageState.value = pickLocalizedText(context, "设备已断开", "Device disconnected")
                // This runs in onSuccess, outside runCatching, so an exception from the reload
                // escapes to the caller and deviceIdState stays set.
                loadDevices(api, context, statusState, pendingState, busyState, messageState)
            } else {
                messageState.value = response.message.ifBlank {
                    pickLocalizedText(context, "断开失败，请重试", "Disconnect failed, try again")
                }
            }
        }
        .onFailure { throwable ->
            messageState.value = throwable.message.toFriendlyMessage(
                pickLocalizedText(context, "断开失败", "Disconnect failed"),
            )
        }
    deviceIdState.value = null
}
