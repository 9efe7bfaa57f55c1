package app.data.local

import kotlinx.serialization.Serializable

/**
 * One recording waiting in pending_audio_uploads.json; status is "pending", "uploading", "failed"
 * or "missing".
 */
@Serializable
data class PendingAudioUploadEntity(
    val localId: String,
    val filePath: String,
    val durationSeconds: Int? = null,
    val language: String? = null,
    val remark: String? = null,
    val markers: List<String>? = null,
    val photoPaths: List<String> = emptyList(),
    val environmentLat: Double? = null,
    val environmentLng: Double? = null,
    val environmentAddress: String? = null,
    val environmentCapturedAt: Long? = null,
    val status: String = "pending",
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)
