/*
 * Serializable template-generation result whose note id, credits and AI result may be absent and
 * then decode to null.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TemplateGenerateResult(
    val content: String,
    val noteId: String? = null,
    val remainingCredits: Int? = null,
    val aiResult: AiActionResultDto? = null,
)
