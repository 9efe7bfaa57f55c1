/*
 * Chat history that decodes even when fields are absent, yielding a null id or an empty message
 * list.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatHistoryResult(
    val conversationId: String? = null,
    val messages: List<ChatMessageDto> = emptyList()
)
