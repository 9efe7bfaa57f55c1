/*
 * Wraps event entries under items, which decodes as an empty list when absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CalendarEventListResult(
    val items: List<CalendarEventDto> = emptyList()
)
