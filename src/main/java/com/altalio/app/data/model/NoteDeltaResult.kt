/*
 * Holds notes, a cursor and a hasMore flag; absent fields decode as empty, null or false.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NoteDeltaResult(
    val items: List<NoteDto> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = false,
    val serverTime: String? = null,
)
