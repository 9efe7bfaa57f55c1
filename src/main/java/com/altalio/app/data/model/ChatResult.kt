/*
 * Holds a decoded chat reply with its conversation id and optional message id, parent id,
 * reasoning text and remaining credit count.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys here are camelCase, unlike the snake_case keys in ChatRequest. Fields that default to null
 * may be missing from the input without failing decoding.
 */
@Serializable
data class ChatResult(
    @SerialName("conversationId") val conversationId: String,
    @SerialName("messageId") val messageId: String? = null,
    @SerialName("parentId") val parentId: String? = null,
    val reply: String,
    val reasoning: String? = null,
    @SerialName("remainingCredits") val remainingCredits: Int? = null,
)
