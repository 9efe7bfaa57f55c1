package app.ai.result

import com.altalio.app.data.model.AttachmentDto

/**
 * An empty error means no error. Working is true only while a reorder is being saved.
 * AttachmentListLoader clears working after an add completes.
 */
data class ImageManagerUiState(
    val loading: Boolean,
    val attachments: List<AttachmentDto>,
    val error: String,
    val working: Boolean
) {
    /** Loading or saving: no other change may start. */
    val busy: Boolean get() = loading || working
}
