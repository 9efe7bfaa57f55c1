/*
 * Prepares the devices screen in two sequential steps. refreshState first receives the identity
 * and session stores together with the resolved identity and peer session states. loadDevices then
 * loads the device list through the repository, using the token, device list, loading and message
 * states.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.DeviceDto
import app.storage.LocalMeshPeerSession
import app.storage.LocalMeshResolvedIdentity
import app.storage.LocalMeshIdentityStore
import app.storage.LocalMeshSessionStore

suspend fun initPairing(
    sessionStore: LocalMeshIdentityStore,
    deviceStore: LocalMeshSessionStore,
    pairingState: MutableState<LocalMeshResolvedIdentity?>,
    statusState: MutableState<List<LocalMeshPeerSession>>,
    tokenState: MutableState<Boolean>,
    pairingApi: NoteRepository,
    appContext: Context,
    errorState: MutableState<List<DeviceDto>>,
    loadingState: MutableState<Boolean>,
    messageState: MutableState<String?>
) {
    refreshState(sessionStore, deviceStore, pairingState, statusState)
    // This call runs only after refreshState returns, so the local state step always comes before
    // the device load.
    loadDevices(pairingApi, appContext, tokenState, errorState, loadingState, messageState)
}
