/*
 * Serializable location whose latitude, longitude and address are all nullable and default to
 * null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteLocationDto(
    val lat: Double? = null,
    val lng: Double? = null,
    val address: String? = null,
)
