/*
 * Serializable template list: the items plus a total count, both required when decoding.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TemplateListResult(
    val items: List<TemplateDto>,
    val total: Int,
)
