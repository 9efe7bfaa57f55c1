/*
 * Holds one AI provider's settings, such as endpoint, model and request options, as a serializable
 * record.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be missing, but provider, baseUrl and model must be
 * present.
 */
@Serializable
data class AIProviderStatusDto(
    val provider: String,
    val baseUrl: String,
    val model: String,
    val keyConfigured: Boolean = false,
    val jsonMode: Boolean = true,
    val temperature: Double = 0.2,
    val timeoutSeconds: Int = 60,
)
