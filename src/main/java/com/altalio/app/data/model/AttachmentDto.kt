/*
 * Plain serializable record for one attachment: decoding requires only id and type, and any other
 * field missing from the input takes its default.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentDto(
    val id: String,
    val noteId: String? = null,
    val type: String,
    val fileUrl: String? = null,
    val ocrText: String? = null,
    val audioTimestamp: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val sortOrder: Int = 0,
)
