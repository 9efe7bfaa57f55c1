/*
 * Decodes JSON whose note_id key maps to noteId, alongside a required status.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudioNoteCreateResult(
    @SerialName("note_id") val noteId: String,
    val status: String,
)
