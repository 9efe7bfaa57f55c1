package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository

/**
 * This makes no pairing-specific call. It only reloads the device list.
 */
suspend fun cancelPairing(
    tokenState: MutableState<String>,
    pairingApi: NoteRepository,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    messageState: MutableState<String?>,
    appContext: Context
) {
    loadDevices(pairingApi, appContext, tokenState, errorState, loadingState, messageState)
}
