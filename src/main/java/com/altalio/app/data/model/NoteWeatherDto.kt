/*
 * Weather values with null defaults, so absent JSON keys still decode.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteWeatherDto(
    val temp: Double? = null,
    val condition: String? = null,
    val provider: String? = null,
)
