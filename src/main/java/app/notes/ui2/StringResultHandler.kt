/*
 * Forwards every string result to setAudioInput on the view model, whatever the mode.
 */
package app.notes.ui2

class StringResultHandler(
    private val viewModel: RecordingViewModel,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (mode) {
            0 -> viewModel.setAudioInput(value)
            else -> viewModel.setAudioInput(value)
        }
    }
}
