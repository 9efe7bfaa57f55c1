/*
 * Serializable request naming a template by id, with an optional expected version that defaults to
 * null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoteSummaryRequest(
    @SerialName("template_id")
    val templateId: String,
    @SerialName("expected_version")
    val expectedVersion: Int? = null,
)
