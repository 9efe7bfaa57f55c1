/*
 * Serializable list of shares paired with a separate total count.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ShareListResult(
    val items: List<ShareDto>,
    val total: Int
)
