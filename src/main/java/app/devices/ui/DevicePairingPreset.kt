/*
 * Immutable value carrying a default device name, platform and device type.
 */
package app.devices.ui

data class DevicePairingPreset(
    @JvmField val defaultName: String,
    @JvmField val platform: String,
    @JvmField val deviceType: String
)
