package app.ui.note

/** The rewrite dialog's state for a selected range: loading, a result or an error. */
interface ModeState {
    val range: IntRange
    val modeKey: String
}
