/*
 * Holds a link preview as a kotlinx serializable record; only url and title must be present when
 * decoding.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkPreviewResult(
    val url: String,
    val title: String,
    val description: String? = null,
    val contentText: String? = null,
    val favicon: String? = null,
    val image: String? = null,
    val type: String? = null,
    val mediaUrl: String? = null,
    val error: String? = null
)
