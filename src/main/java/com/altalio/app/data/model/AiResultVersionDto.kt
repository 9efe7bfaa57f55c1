/*
 * Holds one serializable version of an AI action's result, with status, generation and the output
 * as JSON or markdown text.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails without it; any other missing field takes its default.
 */
@Serializable
data class AiResultVersionDto(
    val id: String,
    val resultId: String? = null,
    val noteId: String? = null,
    val actionId: String? = null,
    val actionTitle: String = "",
    val generation: Int = 0,
    val outputType: String = "markdown",
    val status: String = "success",
    val resultJson: String? = null,
    val resultMarkdown: String? = null,
    val errorMessage: String? = null,
    val createdAt: String? = null
)
