/*
 * Holds one outline row: a depth level and its title text.
 */
package app.notes.ui2

data class MindMapLine(
    val level: Int,
    val title: String,
)
