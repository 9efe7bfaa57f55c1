/*
 * Wraps event entries under events, which is an empty list unless events are supplied.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CalendarEventsRequest(
    val events: List<CalendarEventDto> = emptyList()
)
