/*
 * Serializable list of speakers for one note ID; absent fields decode to empty defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteSpeakerListResult(
    val noteId: String = "",
    val speakers: List<NoteSpeakerDto> = emptyList(),
)
