/*
 * Serializable record carrying a type and version together with a title and string content.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LegalDocResult(
    val type: String,
    val version: String,
    val title: String,
    val content: String
)
