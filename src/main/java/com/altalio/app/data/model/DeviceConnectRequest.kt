/*
 * Serializable body that connects a device; platform defaults to "smart_device", type to "watch",
 * and the rest to null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceConnectRequest(
    val authCode: String? = null,
    val deviceName: String,
    val platform: String = "smart_device",
    val deviceKey: String? = null,
    val appVersion: String? = null,
    val type: String = "watch",
)
