/*
 * Starts the summary action for a note at most once, on its own, when the feature is enabled and
 * the loaded note is completed, has source text and has no usable summary yet.
 */
package app.notes.ui2

import android.content.Context
import app.data.local.PendingAudioUploadEntity
import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope

internal class SummaryAutoApplier(
    private val autoApplyEnabled: Boolean,
    private val actions: List<QuickAction>,
    private val noteState: MutableState<NoteDto?>,
    private val resultsState: MutableState<List<AiActionResultDto>>,
    private val appliedState: MutableState<Boolean>,
    private val noteId: String,
    private val scope: CoroutineScope,
    private val transcriptState: MutableState<String?>,
    private val aiResultsState: MutableState<List<AiActionResultDto>>,
    private val selectedState: MutableState<List<AiActionSuggestionDto>?>,
    private val context: Context,
    private val refreshState: MutableState<PendingAudioUploadEntity?>,
    private val repositoryState: MutableState<NoteRepository?>,
    private val refreshUrlState: MutableState<String?>,
    private val controller: NoteRepository,
) {
    suspend fun run() {
        // Returns without setting the flag while no note is loaded, so a later run can still apply
        // the summary.
        val note = noteState.value ?: return
        // Either the cleaned text or the raw text counts as source; a note with both blank or null
        // is skipped.
        val sourceTextExists = !note.cleanText.isNullOrBlank() || !note.rawText.isNullOrBlank()
        // A summary counts only if it succeeded and isResultEmpty returns false for it, so a
        // failed or empty summary still allows auto-apply.
        val alreadyHasSummary = resultsState.value.any { it.actionId == "summary" && it.status == "success" && !isResultEmpty(it) }

        // The summary is generated automatically at most once, and only for a completed note with text.
        if (appliedState.value || !autoApplyEnabled || note.status != "completed" || !sourceTextExists || alreadyHasSummary) {
            return
        }

        // The flag is set before the lookup and the call, so a later run does nothing even when no
        // summary action exists.
        appliedState.value = true
        val summaryAction = actions.firstOrNull { it.id == "summary" }
        if (summaryAction != null) {
            applySummary(
                autoApplyEnabled,
                noteId,
                scope,
                transcriptState,
                aiResultsState,
                noteState,
                selectedState,
                context,
                refreshState,
                repositoryState,
                refreshUrlState,
                resultsState,
                controller,
                summaryAction,
            )
        }
    }
}
