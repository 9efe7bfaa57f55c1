package app.scan

import app.data.repository.NoteRepository
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.DeviceConnectRequest
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DevicePairingConfirmRequest

/**
 * What the QR scanner asks of the backend for a scanned code: connect the device that it names,
 * save the page that it links to as a note, or keep its text as a note. Each call throws with the
 * server's message when the server refuses it.
 */
class ScanApi(private val repository: NoteRepository) {
    /** A pairing token confirms a pairing; otherwise the device is connected with its auth code. */
    suspend fun connectDevice(result: ScanResult.DevicePayload): DeviceDto {
        val payload = result.value
        val pairingToken = payload.pairingToken
        val response = if (!pairingToken.isNullOrBlank()) {
            repository.confirmDevicePairing(DevicePairingConfirmRequest(token = pairingToken))
        } else {
            repository.connectDevice(
                DeviceConnectRequest(
                    authCode = payload.authCode,
                    deviceName = payload.deviceName ?: "Smart device",
                    platform = payload.platform ?: "smart_device",
                    deviceKey = payload.deviceKey,
                    appVersion = payload.appVersion,
                    type = payload.deviceType ?: "watch",
                ),
            )
        }
        return response.orThrow()
    }

    /** The id of the note made from the linked page. */
    suspend fun resolveLink(result: ScanResult.ScanUrl): String = repository.previewLink(result.url).orThrow().note.id

    /** The id of a new note holding the scanned text. */
    suspend fun saveContent(result: ScanResult.ScanText): String =
        repository.createNote(null, result.text, null).orThrow().id

    private fun <T> ApiResponse<T>.orThrow(): T =
        data?.takeIf { code == 0 } ?: throw IllegalStateException(message)
}
