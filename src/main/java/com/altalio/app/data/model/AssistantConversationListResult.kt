/*
 * Serializable conversation list with a total; missing fields decode as an empty list and zero.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssistantConversationListResult(
    val items: List<AssistantConversationDto> = emptyList(),
    val total: Int = 0
)
