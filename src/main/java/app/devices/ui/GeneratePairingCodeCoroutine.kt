/*
 * Asks the API to create a device pairing from the entered name, type and id, then stores the
 * returned result and a status message in Compose state. A response without data clears
 * pairingResultState and shows the server message or a localized fallback. A thrown error leaves
 * pairingResultState unchanged and shows a friendly message.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import com.altalio.app.data.model.DevicePairingCreateRequest
import com.altalio.app.data.model.DevicePairingResult

suspend fun GeneratePairingCodeCoroutine(
    loadingState: MutableState<Boolean>,
    repository: NoteRepository,
    deviceNameState: MutableState<String>,
    typeState: MutableState<String>,
    idState: MutableState<String>,
    context: Context,
    pairingResultState: MutableState<DevicePairingResult?>,
    messageState: MutableState<String?>
) {
    loadingState.value = true
    runCatching {
        // The name is trimmed with a default, but type and hardwareId are sent exactly as entered;
        // owner and platform are always null.
        val resp =
            repository.api.createDevicePairing(
                DevicePairingCreateRequest(
                    name = deviceNameState.value.trim().ifBlank { "Smart device" },
                    type = typeState.value,
                    ownerUserId = null,
                    platform = null,
                    hardwareId = idState.value,
                )
            )
        resp
    }.onSuccess {
        // Assigned even when data is null, which clears a code shown by an earlier successful
        // call.
        pairingResultState.value = it.data
        messageState.value =
            if (it.data != null) {
                pickLocalizedText(
                    context,
                    zh = "配对二维码已生成",
                    en = "Pairing QR code generated"
                ).toString()
            } else {
                // A non-blank server message is preferred over the localized retry text.
                it.message.ifBlank {
                    pickLocalizedText(
                        context,
                        zh = "生成失败，请重试",
                        en = "Could not generate pairing code"
                    ).toString()
                }
            }
    }.onFailure {
        messageState.value = it.message.toFriendlyMessage(
            pickLocalizedText(
                context,
                zh = "生成失败",
                en = "Generation failed"
            ).toString()
        )
    }
    // Runs after either branch, so the loading flag is reset whether or not a pairing result was
    // produced.
    loadingState.value = false
}
