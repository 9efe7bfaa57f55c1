/*
 * One serializable chat message; role and content have no defaults, so decoding fails without
 * them.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageDto(
    val id: String? = null,
    val parentId: String? = null,
    val role: String,
    val content: String,
    // AI 深度思考内容（可空）
    val reasoning: String? = null,
    val createdAt: String? = null
)
