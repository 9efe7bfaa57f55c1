/*
 * Serializable request giving attachment ids in their new order; the note id may be omitted.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentReorderRequest(
    val noteId: String? = null,
    val orderedIds: List<String>,
)
