package app.ui.note

import kotlinx.serialization.Serializable

/**
 * One sentence of a classroom recording as the report lists it: who spoke it (the child or the
 * parent) and what was said. Both default to empty, so absent keys still decode.
 */
@Serializable
data class ChildClassroomSentence(
    val speakerRole: String = "",
    val text: String = "",
)
