/*
 * Serializable holder that pairs a list of DocumentDto items with an integer total.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentListResult(
    val items: List<DocumentDto>,
    val total: Int
)
