package app.ui.note

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Replaces the field's text with [error] (caret at the end) when it differs, then clears it via [setError].
 */
class UpdateValueIfChanged(
    private val error: String,
    private val setError: (String?) -> Unit,
    private val tagLevel: MutableState<TextFieldValue>,
) {
    operator fun invoke() {
        val current = tagLevel.value
        // Equal text is left alone, which keeps the current selection and leaves the error
        // uncleared.
        if (current.text != error) {
            // The caret goes after the last character; five characters give TextRange(5).
            tagLevel.value = TextFieldValue(text = error, selection = TextRange(error.length))
            setError(null)
        }
    }
}
