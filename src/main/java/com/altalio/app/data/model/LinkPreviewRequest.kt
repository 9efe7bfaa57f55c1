/*
 * Serializable wrapper carrying one required URL string, with no default value.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkPreviewRequest(
    val url: String,
)
