/*
 * Serializable wrapper pairing a device list with a separately carried total count.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceListResult(
    val items: List<DeviceDto>,
    val total: Int,
)
