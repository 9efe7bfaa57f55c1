/*
 * Holds one event reporting a task's status and progress, as a kotlinx.serialization record.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only id and status lack defaults, so decoding fails when either field is absent from the input.
 */
@Serializable
data class TaskEventDto(
    val id: String,
    val noteId: String? = null,
    val userId: String? = null,
    val taskType: String = "note_process",
    val status: String,
    val progress: Int = 0,
    val message: String? = null,
    val payloadJson: String? = null,
    val jobId: String? = null,
    val createdAt: String? = null
)
