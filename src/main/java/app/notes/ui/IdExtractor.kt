package app.notes.ui

import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.NoteDto

/** Item key for lazy lists: variant 0 keys notes by id, any other variant keys attachments by id. */
class IdExtractor(
    private val variant: Int,
) : (Int, Any) -> Any? {
    override fun invoke(
        index: Int,
        item: Any,
    ): Any? =
        when (variant) {
            // A non-NoteDto item here throws ClassCastException; the index is never read.
            0 -> (item as NoteDto).id
            else -> (item as AttachmentDto).id
        }
}
