package com.altalio.app.data.model

import kotlinx.serialization.Serializable

// ==================== Assistant Models ====================

@Serializable
data class AssistantMessageDto(
    val id: String? = null,
    val role: String,
    val content: String,
    val createdAt: String? = null,
)
