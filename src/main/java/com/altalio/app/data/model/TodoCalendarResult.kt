package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only month is required when decoding; missing fields fall back to empty or zero.
 */
@Serializable
data class TodoCalendarResult(
    val month: String,
    val items: List<TodoDto> = emptyList(),
    val byDate: Map<String, Int> = emptyMap(),
    val total: Int = 0
)
