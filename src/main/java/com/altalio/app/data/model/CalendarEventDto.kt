/*
 * Serializable calendar event: a missing title decodes as an empty string, and a missing start,
 * end or location as null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CalendarEventDto(
    val title: String = "",
    val start: String? = null,
    val end: String? = null,
    val location: String? = null
)
