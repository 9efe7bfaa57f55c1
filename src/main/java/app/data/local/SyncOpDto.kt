package app.data.local

import kotlinx.serialization.Serializable

/**
 * One queued offline change (a row of the sync_ops table): what entity it touches, what to do and
 * the local copy as JSON. status is "pending", "failed" or "done".
 */
@Serializable
data class SyncOpDto(
    val id: String,
    val entityType: String,
    val entityId: String,
    val opType: String,
    val payloadJson: String = "",
    val status: String = "pending",
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long? = null,
)
