package app.ai.result

import com.altalio.app.data.model.AttachmentDto

/**
 * AttachmentListLoader clears working after an add completes.
 */
data class ImageManagerUiState(
    val loading: Boolean,
    val attachments: List<AttachmentDto>,
    val error: String,
    val working: Boolean
)
