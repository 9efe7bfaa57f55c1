/*
 * Serializable payload pairing a note id with a sentence and an optional instruction.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The note id is serialized under the key note_id.
 */
@Serializable
data class SentenceRewriteRequest(
    @SerialName("note_id") val noteId: String,
    val sentence: String,
    val instruction: String? = null,
)
