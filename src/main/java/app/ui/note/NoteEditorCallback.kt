/*
 * Editor callback whose behavior depends on the constructor used: the Boolean-state form closes a
 * memo input and saves the text, while the IntRange-state form applies a chosen rewrite mode to
 * the held selection.
 */
package app.ui.note

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NoteEditorCallback private constructor(private val kind: Int, private val state: MutableState<*>, private val viewModel: NoteDetailViewModel) : (Any?) -> Unit {

    constructor(viewModel: NoteDetailViewModel, state: MutableState<Boolean>) : this(0, state, viewModel)

    constructor(state: MutableState<IntRange?>, viewModel: NoteDetailViewModel) : this(1, state, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val text = argument as String
                (state as MutableState<Boolean>).value = false
                // Blank text only closes the input without saving.
                if (!text.isBlank()) viewModel.viewModelScope.launch { saveMemo(viewModel, text) }
            }

            else -> {
                // Nothing is applied when the stored selection is null.
                val result = argument as RewriteMode
                (state.value as IntRange?)?.let { viewModel.selectMode(result.key, it) }
            }
        }
    }
}
