/*
 * Serializable search response holding matched notes, a total count, and an answer that defaults
 * to null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SemanticSearchResult(
    val items: List<NoteDto>,
    val total: Int,
    val answer: String? = null
)
