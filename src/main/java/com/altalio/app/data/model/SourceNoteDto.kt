/*
 * Serializable note reference; every field has a default, so decoding succeeds when keys are
 * missing.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SourceNoteDto(
    val noteId: String? = null,
    val title: String = "",
    val score: Double? = null
)
