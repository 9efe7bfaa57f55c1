/*
 * Serializable flashcard; every field has a default, so missing values decode as empty strings or
 * zero.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class ChildClassroomFlashcard(
    val type: String = "",
    val front: String = "",
    val backHint: String = "",
    val sourceText: String = "",
    val startMs: Int = 0,
    val endMs: Int = 0
)
