/*
 * Serializable search body: the query text and a result limit that defaults to 20.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SemanticSearchRequest(
    val query: String,
    val limit: Int = 20,
)
