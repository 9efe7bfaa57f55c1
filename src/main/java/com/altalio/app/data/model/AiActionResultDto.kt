/*
 * Serializable record linking an action result to a note, with optional JSON, Markdown or error
 * payloads plus counters and timestamps.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * When decoding, properties with defaults may be absent, so a missing status reads as "success"
 * and the other absent optional fields as null.
 */
@Serializable
data class AiActionResultDto(
    val id: String,
    val noteId: String,
    val actionId: String,
    val actionTitle: String,
    val outputType: String,
    val status: String = "success",
    val resultJson: String? = null,
    val resultMarkdown: String? = null,
    val errorMessage: String? = null,
    val cardType: String? = null,
    val generation: Int? = null,
    val versionCount: Int? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
