/*
 * Runs the note editor's argument-free actions, each picked by an integer kind, against a
 * NoteDetailViewModel's uiState. Kinds 0, 1 and 8 resolve a draft conflict by keeping the local
 * text, taking the remote text after clearing stored draft preferences, or merging both; the last
 * two rebuild state through withDerivedState and schedule an autosave. Publish and unpublish share
 * the publishing flag as a guard, set before their coroutine launches. The remaining kinds close a
 * sheet, dialog or tools panel, move the note to top level, or open version history in
 * viewModelScope.
 */
package app.ui.note

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.storage.mergeDrafts
import app.storage.pickLocalizedText

/**
 * Editor actions without arguments, selected by [kind].
 */
class NoteEditorAction(private val viewModel: NoteDetailViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind outside 0..8 falls through to opening version history.
        when (kind) {
            0 -> {
                // Keep the local draft and drop the conflict
                viewModel.uiState.update {
                    it.copy(
                        saveStatus = TextMessage(pickLocalizedText(viewModel.appContext, "已保留本地草稿", "Kept local draft")),
                        conflict = null,
                    )
                }
            }

            1 -> {
                // Reads the conflict before clearing it; with no conflict the action does nothing.
                val conflict = viewModel.uiState.value.conflict
                if (conflict != null) {
                    val context = viewModel.appContext
                    val noteId = viewModel.noteId
                    // Forget the stored local draft before switching to the remote version
                    context.getSharedPreferences("note_drafts", Context.MODE_PRIVATE).edit()
                        .remove(noteId + "_title")
                        .remove(noteId + "_body")
                        .remove(noteId + "_updated_at")
                        .remove(noteId + "_remote_updated_at")
                        .remove(noteId + "_remote_body")
                        .apply()
                    viewModel.uiState.update {
                        viewModel.withDerivedState(
                            it.copy(
                                title = conflict.remoteTitle,
                                body = conflict.remoteBody,
                                saveStatus = TextMessage(pickLocalizedText(context, "已使用远端版本", "Using remote version")),
                                conflict = null,
                            )
                        )
                    }
                    // Schedules an autosave because the editor text was just replaced.
                    viewModel.scheduleAutoSave()
                }
            }

            2 -> viewModel.uiState.update { it.copy(versionSheetResult = null) }
            3 -> viewModel.uiState.update { it.copy(rewriteDialog = null) }
            4 -> viewModel.uiState.update { it.copy(r5ToolsOpen = false) }
            5 -> {
                // Setting publishing before launch stops a repeated invocation from starting a
                // second publish while the flag is still set.
                if (!viewModel.uiState.value.publishing) {
                    viewModel.uiState.update { it.copy(publishing = true) }
                    viewModel.viewModelScope.launch { viewModel.publishNote() }
                }
            }

            6 -> {
                // Uses the same flag as kind 5, so neither publish nor unpublish can start while
                // the other holds it.
                if (!viewModel.uiState.value.publishing) {
                    viewModel.uiState.update { it.copy(publishing = true) }
                    viewModel.viewModelScope.launch { UnpublishNoteContinuation(viewModel)() }
                }
            }

            7 -> viewModel.viewModelScope.launch { MoveToTopLevelTask(viewModel).execute() }
            8 -> {
                val state = viewModel.uiState.value
                val conflict = state.conflict
                if (conflict != null) {
                    // mergeDrafts combines local and remote title and body and also supplies the
                    // status message shown.
                    val merged = mergeDrafts(state.title, state.body, conflict.remoteTitle, conflict.remoteBody)
                    viewModel.uiState.update {
                        viewModel.withDerivedState(
                            it.copy(
                                title = merged.title,
                                body = merged.body,
                                saveStatus = TextMessage(merged.message),
                                conflict = null,
                            )
                        )
                    }
                    viewModel.scheduleAutoSave()
                }
            }

            else -> viewModel.viewModelScope.launch { openVersionHistoryCoroutine(viewModel) }
        }
    }
}

/** Opens the version sheet (versionSheetResult) on the newest AI result of the note that has earlier versions. */
internal suspend fun openVersionHistoryCoroutine(viewModel: NoteDetailViewModel) {
    // The first result in scenarioAiResults that has versions is chosen; if none has, the state is
    // left unchanged.
    val result = viewModel.uiState.value.scenarioAiResults.firstOrNull { app.util2.hasVersions(it) }
    if (result != null) viewModel.uiState.update { it.copy(versionSheetResult = result) }
}
