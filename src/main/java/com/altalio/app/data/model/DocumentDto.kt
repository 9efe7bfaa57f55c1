package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * 文档
 */
@Serializable
data class DocumentDto(
    val id: String,
    val noteId: String? = null,
    val name: String? = null,
    val type: String = "pdf",
    val title: String? = null,
    val author: String? = null,
    val content: String? = null,
    val charCount: Int? = null,
    val pageCount: Int? = null,
    val extractStatus: String = "success",
    val size: Long? = null,
    val fileUrl: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
