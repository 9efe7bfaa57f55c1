/*
 * Serializable record of one readiness check: a key and title, plus flags and strings with
 * decoding defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductionReadinessItemDto(
    val key: String,
    val title: String,
    val configured: Boolean = false,
    val mode: String = "",
    val required: Boolean = true,
    val action: String = ""
)
