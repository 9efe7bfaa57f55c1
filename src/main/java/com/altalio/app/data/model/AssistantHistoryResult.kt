/*
 * Serializable message history; missing fields decode as a null conversationId and empty messages.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssistantHistoryResult(
    val conversationId: String? = null,
    val messages: List<AssistantMessageDto> = emptyList()
)
