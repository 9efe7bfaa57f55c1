package app.ui.note

/** A one-off event from a note screen to its host: a message to show ([Snack]) or the request to close ([Dismiss]). */
sealed interface NoteEvent

/** Closes the note screen. */
data object Dismiss : NoteEvent
