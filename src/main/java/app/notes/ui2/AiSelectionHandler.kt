package app.notes.ui2

import com.altalio.app.data.model.AiActionResultDto
import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AiSelectionHandler(
    private val mode: Int,
    private val scope: CoroutineScope,
    private val context: Context,
    private val controller: NoteRepository,
    private val noteId: String,
    private val result: AiActionResultDto,
    private val selectedState: MutableState<List<AiActionSuggestionDto>?>,
) : (List<AiActionSuggestionDto>) -> Unit {
    override fun invoke(selected: List<AiActionSuggestionDto>) {
        // Mode 0 uses saveResultsAsTodos and any other value uses the duplicate variant; invoke
        // returns as soon as the coroutine is launched, without waiting for the save.
        when (this.mode) {
            0 -> this.scope.launch { saveResultsAsTodos(selected, context, controller, noteId, result, selectedState) }
            else -> this.scope.launch { saveResultsAsTodosDuplicate(selected, context, controller, noteId, result, selectedState) }
        }
    }
}
