/*
 * Serializable summary of overall readiness, with a blocking count and per-item details; absent
 * fields decode as not ready.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductionReadinessResult(
    val ready: Boolean = false,
    val blocking: Int = 0,
    val items: List<ProductionReadinessItemDto> = emptyList()
)
