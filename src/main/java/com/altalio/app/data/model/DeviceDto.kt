/*
 * Serializable record of one device; when decoding, only id and deviceName are required, and any
 * other missing field takes its default, such as platform "android".
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDto(
    val id: String,
    val userId: String? = null,
    val deviceName: String,
    val platform: String = "android",
    val appVersion: String? = null,
    val pushTokenPresent: Boolean = false,
    val createdAt: String? = null,
    val lastSeenAt: String? = null,
    val deviceType: String? = null,
)
