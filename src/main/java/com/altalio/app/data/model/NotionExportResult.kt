/*
 * Serializable export response in which both page fields decode to null when missing from the
 * input.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NotionExportResult(
    val pageUrl: String? = null,
    val pageId: String? = null,
)
