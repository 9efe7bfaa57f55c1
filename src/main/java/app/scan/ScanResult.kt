package app.scan

/** What parseDeepLink made of a scanned or pasted text. */
sealed class ScanResult {
    data class ScanText(val text: String) : ScanResult()
    data class ScanUrl(val url: String) : ScanResult()
    data class LoginToken(val token: String) : ScanResult()
    data class InviteCode(val code: String) : ScanResult()
    data class LocalMeshScan(val payload: LocalMeshScanPayload) : ScanResult()
    data class DevicePayload(val value: DeviceScanPayload) : ScanResult()
}
