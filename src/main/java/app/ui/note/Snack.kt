/*
 * A NoteEvent that carries a single message text.
 */
package app.ui.note

data class Snack(val message: String) : NoteEvent
