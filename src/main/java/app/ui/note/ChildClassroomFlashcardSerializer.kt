/*
 * Serializable flashcard record; each field falls back to an empty string or zero when decoded
 * input omits it.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class ChildClassroomFlashcard(
    val type: String = "",
    val front: String = "",
    val back_hint: String = "",
    val source_text: String = "",
    val start_ms: Int = 0,
    val end_ms: Int = 0,
)
