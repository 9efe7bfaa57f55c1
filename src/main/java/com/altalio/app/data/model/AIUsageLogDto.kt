/*
 * Holds one AI usage record, with token counts and cost for an action and optionally a note link.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when optional fields, token counts or cost are missing from the
 * input.
 */
@Serializable
data class AIUsageLogDto(
    val id: String,
    val noteId: String? = null,
    val actionType: String,
    val modelName: String? = null,
    val inputTokens: Int = 0,
    val outputTokens: Int = 0,
    val costAmount: Double = 0.0,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
