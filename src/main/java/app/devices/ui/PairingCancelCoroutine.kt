/*
 * Reloads the device list by forwarding every argument to loadDevices in that function's parameter
 * order, and does nothing else with the pairing.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.DeviceDto

suspend fun cancelPairing(
    tokenState: MutableState<Boolean>,
    pairingApi: NoteRepository,
    errorState: MutableState<List<DeviceDto>>,
    loadingState: MutableState<Boolean>,
    messageState: MutableState<String?>,
    appContext: Context
) {
    loadDevices(pairingApi, appContext, tokenState, errorState, loadingState, messageState)
}
