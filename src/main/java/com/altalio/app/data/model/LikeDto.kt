/*
 * Holds one liked card for kotlinx serialization; every field has a default, so absent keys
 * decode, with cardType falling back to summary.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LikeDto(
    val id: String = "",
    val noteId: String? = null,
    val cardType: String = "summary",
    val title: String? = null,
    val snapshotJson: String? = null,
    val createdAt: String? = null,
)
