/*
 * Serializable payload that carries only the id of the note to export.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotionExportRequest(
    val noteId: String,
)
