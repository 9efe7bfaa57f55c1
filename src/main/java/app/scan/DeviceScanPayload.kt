/*
 * Groups seven nullable text fields for a device scan; any may be null.
 */
package app.scan

data class DeviceScanPayload(
    val pairingToken: String?,
    val authCode: String?,
    val deviceName: String?,
    val platform: String?,
    val deviceType: String?,
    val deviceKey: String?,
    val appVersion: String?
)
