/*
 * Mode state for a range and mode key that failed, carrying the message to show.
 */
package app.ui.note

data class ErrorModeState(
    override val range: IntRange,
    override val modeKey: String,
    val message: String,
) : ModeState {
    override fun toString(): String = "Error(range=$range, modeKey=$modeKey, message=$message)"
}
