/*
 * Serializable holder for six lists of classroom concept strings. Each list defaults to empty, so
 * a field missing from the input decodes as an empty list.
 */
package app.ui.note

import kotlinx.serialization.Serializable

@Serializable
data class ChildClassroomConcepts(
    val englishWords: List<String> = emptyList(),
    val childEnglishWords: List<String> = emptyList(),
    val phonics: List<String> = emptyList(),
    val sightWords: List<String> = emptyList(),
    val math: List<String> = emptyList(),
    val numbers: List<String> = emptyList()
)
