/*
 * Keeps a pending pairing result in step with the pairingStatus call, writes each new result into
 * pairingFlow, and sets a user message once a final status arrives. On confirmation it also
 * reloads the device list through loadDevices, reusing the message, token, device list and loading
 * states passed in.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DevicePairingResult
import kotlinx.coroutines.delay

// Polls a pending pairing every 3 seconds, at most 40 times, until it is confirmed or expires.
suspend fun pollPairing(
    pairingFlow: MutableState<DevicePairingResult?>,
    appContext: Context,
    pairingApi: NoteRepository,
    messageSink: MutableState<String?>,
    tokenSink: MutableState<Boolean>,
    errorSink: MutableState<List<DeviceDto>>,
    loadingSink: MutableState<Boolean>
) {
    val current = pairingFlow.value ?: return
    // Without a non-blank token there is nothing to query, so polling never starts.
    val pairing = current.token.takeIf { !it.isBlank() } ?: return
    if (current.status != "pending") return
    repeat(40) {
        delay(3000)
        // A thrown error or missing data skips only this round: return@repeat moves on to the next
        // delay rather than ending the loop.
        val state = runCatching { pairingApi.api.pairingStatus(pairing) }.getOrNull()?.data ?: return@repeat
        // When the response has no token, the first snapshot is kept with only its status
        // replaced, so the token shown in the card survives; every such merge starts from that
        // first snapshot.
        val merged = if (state.token.isBlank()) current.copy(status = state.status) else state
        pairingFlow.value = merged
        // Any other status keeps polling, and after 40 rounds, about two minutes, the function
        // ends with no message.
        when (merged.status) {
            "confirmed" -> {
                messageSink.value = pickLocalizedText(appContext, "设备配对已确认", "Device pairing confirmed")
                loadDevices(pairingApi, appContext, tokenSink, errorSink, loadingSink, messageSink)
                return
            }
            "expired", "invalid" -> {
                messageSink.value = pickLocalizedText(appContext, "配对二维码已失效，请重新生成", "Pairing QR expired. Generate a new one.")
                return
            }
        }
    }
}
