package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Body returned when a template generation is started asynchronously.
 * Every field is optional; the job may be identified by [jobId], [taskId] or [actionId].
 */
@Serializable
data class TemplateGenerateAsyncResult(
    val jobId: String? = null,
    val taskId: String? = null,
    val actionId: String? = null,
    val noteId: String? = null,
    val status: String? = null,
)
