package app.callbacks

import androidx.compose.runtime.MutableState

/** Use result in RecognizedTextSection: hands the pending result, if any, to [onResult]. [kind] is the caller's tag. */
class ResultCallbackAction(
    private val onResult: (String) -> Unit,
    private val pendingResult: MutableState<String?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        pendingResult.value?.let(onResult)
    }
}
