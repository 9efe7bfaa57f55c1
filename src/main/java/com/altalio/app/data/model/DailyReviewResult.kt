package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * 每日复盘结果。
 */
@Serializable
data class DailyReviewResult(
    val date: String = "",
    val noteCount: Int = 0,
    val markdown: String = "",
    val highlights: List<String> = emptyList(),
    val suggestedTodos: List<SuggestedTodoDto> = emptyList(),
    val remainingCredits: Int? = null,
    val empty: Boolean = false,
)
