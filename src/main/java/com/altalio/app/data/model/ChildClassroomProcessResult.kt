/*
 * Serializable model of a note's processing result, read from JSON whose snake_case keys map onto
 * camelCase properties.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only noteId is required when decoding; status and mode fall back to their defaults.
 */
@Serializable
data class ChildClassroomProcessResult(
    @SerialName("note_id") val noteId: String,
    val status: String = "queued",
    @SerialName("audio_id") val audioId: String? = null,
    @SerialName("job_id") val jobId: String? = null,
    val mode: String = "child_classroom"
)
