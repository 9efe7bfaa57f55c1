/*
 * Mode state marking a range as loading under a mode key; its hash combines exactly the two
 * properties compared by equals.
 */
package app.ui.note

data class LoadingModeState(
    override val modeKey: String,
    override val range: IntRange,
) : ModeState {
    override fun hashCode(): Int = range.hashCode() * 31 + modeKey.hashCode()

    override fun toString(): String = "Loading(range=$range, modeKey=$modeKey)"
}
