/*
 * Serializable body that registers this device: the name is required, platform defaults to
 * "android", and the other fields are optional.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceRegisterRequest(
    val deviceName: String,
    val platform: String = "android",
    val appVersion: String? = null,
    val pushToken: String? = null,
    val deviceType: String? = null,
)
