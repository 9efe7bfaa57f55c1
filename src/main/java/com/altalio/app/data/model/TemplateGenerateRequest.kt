/*
 * Serializable request body naming the note to generate from, with snake_case keys note_id and
 * save_as_note.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TemplateGenerateRequest(
    @SerialName("note_id")
    val noteId: String,
    @SerialName("save_as_note")
    val saveAsNote: Boolean = false,
)
