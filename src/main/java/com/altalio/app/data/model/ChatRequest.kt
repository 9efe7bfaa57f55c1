/*
 * Holds one chat message about a note for kotlinx serialization, with snake_case keys for the note
 * and conversation ids.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatRequest(
    @SerialName("note_id") val noteId: String,
    val message: String,
    @SerialName("conversation_id") val conversationId: String? = null,
)
