/*
 * Serializable record of a note's share: token, optional URL, chat and copy flags, visit count,
 * active status.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only id, noteId and shareToken must be present when decoding.
 */
@Serializable
data class ShareDto(
    val id: String,
    val noteId: String,
    val shareToken: String,
    val shareUrl: String? = null,
    val allowChat: Boolean = false,
    val allowCopy: Boolean = true,
    val visitCount: Int = 0,
    val isActive: Boolean = true,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
