/*
 * Serializable result with the indexed count, which is zero when the field is absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ReindexResult(
    val indexed: Int = 0,
)
