package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * One transcript segment; start and end are in seconds.
 */
@Serializable
data class SegmentDto(
    val start: Double = 0.0,
    val end: Double = 0.0,
    val text: String = "",
    val speaker: String? = null,
    val translatedText: String? = null,
    val translateLanguage: String? = null,
)
