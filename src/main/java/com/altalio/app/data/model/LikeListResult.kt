/*
 * Pairs a list of likes with a total count; absent keys decode as an empty list and zero.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LikeListResult(
    val items: List<LikeDto> = emptyList(),
    val total: Int = 0,
)
