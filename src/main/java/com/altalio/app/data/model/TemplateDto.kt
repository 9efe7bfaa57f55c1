package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * A note template: system templates come with the service, the others are the user's own.
 */
@Serializable
data class TemplateDto(
    val id: String,
    val name: String = "",
    val category: String = "custom",
    val description: String? = null,
    val prompt: String = "",
    val outputFormat: String? = null,
    val isSystem: Boolean = false,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)

/** The templates that a summary can be made with are the ordinary templates. */
typealias SummaryTemplateDto = TemplateDto
