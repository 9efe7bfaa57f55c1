/*
 * Holds one serializable page of task events, with a total count and cursor-based paging fields.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskEventListResult(
    val items: List<TaskEventDto>,
    val total: Int,
    val nextCursor: String? = null,
    val hasMore: Boolean = false
)
