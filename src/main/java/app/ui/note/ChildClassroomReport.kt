/*
 * Serializable report for the child classroom mode; every property has a default, so decoding
 * fills any missing key with it.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class ChildClassroomReport(
    val mode: String = "child_classroom",
    val childName: String? = null,
    val subject: String? = null,
    val sentences: List<ChildClassroomSentence> = emptyList(),
    val summary: ChildClassroomSummary = ChildClassroomSummary(),
    val concepts: ChildClassroomConcepts = ChildClassroomConcepts(),
    val flashcards: List<ChildClassroomFlashcard> = emptyList(),
)
