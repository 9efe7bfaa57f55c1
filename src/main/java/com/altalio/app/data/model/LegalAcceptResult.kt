/*
 * Serializable record of an accepted flag, type and version; acceptedAt defaults to null when
 * missing.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LegalAcceptResult(
    val accepted: Boolean,
    val type: String,
    val version: String,
    val acceptedAt: String? = null
)
