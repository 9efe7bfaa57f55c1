package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** A todo that the daily review suggests. */
@Serializable
data class SuggestedTodoDto(
    val title: String = "",
    val dueDate: String? = null,
)
