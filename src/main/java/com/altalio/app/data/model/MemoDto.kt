package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * A quick memo, optionally attached to a note. Only id is required.
 */
@Serializable
data class MemoDto(
    val id: String,
    val noteId: String? = null,
    val content: String = "",
    val source: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val title: String? = null,
    val version: Int = 0,
)
