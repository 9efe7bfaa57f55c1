/*
 * Holds a pairing preset together with its Chinese and English subtitle and action labels.
 */
package app.devices.ui

data class SmartDeviceCatalogItem(
    val preset: DevicePairingPreset,
    val subtitleZh: String,
    val subtitleEn: String,
    val actionZh: String,
    val actionEn: String,
)
