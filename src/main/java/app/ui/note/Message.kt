package app.ui.note

/** What the note screen's status line says: a save state or a text (TextMessage). */
sealed interface Message

/** Where the note's edits stand against the server. */
sealed interface SaveStatus : Message {
    data object Idle : SaveStatus
    data object Synced : SaveStatus
    data object RecoveredDraft : SaveStatus
    data object Saving : SaveStatus
    data object Saved : SaveStatus
    data object Failed : SaveStatus
    data object Conflict : SaveStatus
    data object ServerConflict : SaveStatus
    data class Info(val text: String) : SaveStatus
}

/** The rewrite running on the body's [selection] in mode [modeKey]. */
data class RewriteDialogState(val modeKey: String, val selection: IntRange)
