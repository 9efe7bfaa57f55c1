/*
 * Serializable holder pairing a list of action results with a separate total.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Nothing here ties total to items.size.
 */
@Serializable
data class AiActionResultListResult(
    val items: List<AiActionResultDto>,
    val total: Int,
)
