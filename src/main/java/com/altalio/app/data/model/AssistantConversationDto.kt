/*
 * Serializable conversation summary where only id must appear in the input.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssistantConversationDto(
    val id: String,
    val title: String = "",
    val preview: String = "",
    val updatedAt: String? = null
)
