/*
 * Serializable pairing of a note with its link preview; when decoded, a missing type becomes null
 * and a missing transcribed becomes false.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkParseResult(
    val note: NoteDto,
    val preview: LinkPreviewResult,
    val type: String? = null,
    val transcribed: Boolean = false,
)
