/*
 * Serializable list of AI result versions with total and optional current result; missing fields
 * decode as empty defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AiResultVersionsResult(
    val items: List<AiResultVersionDto> = emptyList(),
    val total: Int = 0,
    val current: AiActionResultDto? = null,
)
