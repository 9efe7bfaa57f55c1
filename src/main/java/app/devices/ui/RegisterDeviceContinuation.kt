/*
 * Registers this handset with the backend under a name built from Build fields, then sets a
 * success message and reloads devices. messageState is raised first and lowered here only on
 * failure; on success it is left to loadDevices, which receives it as its first state argument.
 */
package app.devices.ui

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DeviceRegisterRequest

suspend fun registerDevice(
    api: NoteRepository,
    context: Context,
    appVersion: String,
    messageState: MutableState<Boolean>,
    statusState: MutableState<String?>,
    pendingState: MutableState<List<DeviceDto>>,
    errorState: MutableState<Boolean>,
) {
    messageState.value = true
    // Manufacturer and model are joined, inner whitespace runs are collapsed and the ends are
    // trimmed, so "X " and " Y" give "X Y"; if both are blank, the trimmed result is empty and
    // "Android" is used.
    val deviceName = listOf(Build.MANUFACTURER, Build.MODEL)
        .joinToString(" ")
        .replace(Regex("\\s+"), " ")
        .trim()
        .ifBlank { "Android" }
    // Registration, the success message and the reload all share one failure path
    runCatching {
        // Success depends only on this call not throwing, because the response is never read.
        api.api.registerDevice(
            DeviceRegisterRequest(
                deviceName,
                "android",
                "1.1.0",
                null,
                appVersion,
            ),
        )
        statusState.value = pickLocalizedText(context, "设备已登记", "Device registered")
        loadDevices(api, context, messageState, pendingState, errorState, statusState)
    }
        .onFailure { throwable ->
            statusState.value = throwable.message.toFriendlyMessage(
                pickLocalizedText(
                    context,
                    "后端暂时不可用，已保留本机设备状态",
                    "Backend is temporarily unavailable. Local device state was kept.",
                ),
            )
            messageState.value = false
        }
}
