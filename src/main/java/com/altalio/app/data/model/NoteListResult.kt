/*
 * Holds notes plus an integer total; both fields are required when decoding.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteListResult(
    val items: List<NoteDto>,
    val total: Int,
)
