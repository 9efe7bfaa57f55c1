/*
 * Serializable chat reply within a conversation; conversationId and reply are required, and
 * sources defaults to an empty list.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssistantChatResult(
    val conversationId: String,
    val messageId: String? = null,
    val reply: String,
    val sources: List<SourceNoteDto> = emptyList(),
    val remainingCredits: Int? = null,
)
