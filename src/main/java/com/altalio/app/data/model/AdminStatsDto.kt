/*
 * Carries admin totals as one integer count per record kind, decoded through
 * kotlinx.serialization.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each count defaults to zero, so a key missing from the input decodes as 0.
 */
@Serializable
data class AdminStatsDto(
    val users: Int = 0,
    val notes: Int = 0,
    val audios: Int = 0,
    val todos: Int = 0,
    val attachments: Int = 0,
    val shares: Int = 0,
    val orders: Int = 0,
    @SerialName("aiUsageLogs")
    val aiUsageLogs: Int = 0
)
