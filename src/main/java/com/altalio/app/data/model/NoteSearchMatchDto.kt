package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** A note that a search found. */
@Serializable
data class NoteSearchMatchDto(
    val note: NoteDto,
)
