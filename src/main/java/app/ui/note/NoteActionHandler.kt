/*
 * Routes one untyped callback value to a note-detail action chosen by the integer kind fixed at
 * construction. Each branch casts the value to the type its kind expects, so a mismatched value
 * throws ClassCastException. Most branches update the view model's state flow, then either launch
 * a coroutine in viewModelScope or call scheduleAutoSave. Changes to actionResults or the body
 * pass through withDerivedState.
 */
package app.ui.note

import androidx.lifecycle.viewModelScope
import app.storage.AppSettings
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Implementing Function1 lets one instance serve wherever an (Any?) -> Unit callback is expected;
 * kinds 0 to 9 have their own branches and any other kind appends a snippet.
 */
class NoteActionHandler(private val viewModel: NoteDetailViewModel, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only the result with the matching id is replaced; list order and the other
                // entries stay as they were, and the list is then saved asynchronously.
                val restored = value as AiActionResultDto
                viewModel._state.update { state ->
                    viewModel.withDerivedState(
                        state.copy(
                            actionResults = state.actionResults.map { if (it.id == restored.id) restored else it },
                        )
                    )
                }
                viewModel.viewModelScope.launch { viewModel.saveActionResults() }
            }

            1 -> {
                val result = value as RewriteResult
                viewModel._state.update { state ->
                    // Replace the selected range (inclusive end) with the rewritten text
                    val text = state.body
                    val start = result.range.first
                    // One is added because the range's last index is inclusive, while substring's
                    // end index is exclusive.
                    val end = result.range.last + 1
                    val rewritten = result.rewritten
                    // min and max handle a reversed range, and coerceIn clamps both ends to the
                    // body. For example, a body of length 10 with range 3..20 gives from 3 and to
                    // 10, so everything from index 3 onward is replaced.
                    val from = min(start, end).coerceIn(0, text.length)
                    val to = max(start, end).coerceIn(0, text.length)
                    val before = text.substring(0, from)
                    val after = text.substring(to)
                    viewModel.withDerivedState(
                        state.copy(
                            body = before + rewritten + after,
                            message = TextMessage(
                                pickLocalizedText(
                                    viewModel.context,
                                    "\u5df2\u66ff\u6362\u4e3a\u6539\u5199\u7ed3\u679c,\u7a0d\u540e\u4f1a\u81ea\u52a8\u4fdd\u5b58",
                                    "Replaced with rewrite. It will auto-save shortly.",
                                )
                            ),
                            rewriteResult = null,
                        )
                    )
                }
                viewModel.scheduleAutoSave()
            }

            2 -> {
                val (first, second) = value as ItemSource
                viewModel.startChildTask(first, second)
            }

            3 -> {
                val text = value as String
                // The flag is set before the launch, so a repeat call that arrives while a summary
                // is running is ignored.
                if (!viewModel._state.value.isSummarizing) {
                    viewModel._state.update { it.copy(isSummarizing = true) }
                    viewModel.viewModelScope.launch { viewModel.runSummary(text) }
                }
            }

            4 -> {
                val sources = value as List<AiActionSourceDto>
                viewModel.viewModelScope.launch { viewModel.saveCalendarEvents(sources) }
            }

            5 -> {
                val success = value as Boolean
                viewModel.viewModelScope.launch {
                    // The note is reloaded before the message is set and before any auto-summary
                    // starts.
                    viewModel.reloadNote()
                    viewModel._state.update {
                        val message = if (success) {
                            pickLocalizedText(viewModel.context, "\u8f6c\u5199\u6574\u7406\u5b8c\u6210", "Transcription complete")
                        } else {
                            pickLocalizedText(
                                viewModel.context,
                                "\u8f6c\u5199\u5931\u8d25,\u53ef\u5728\u4e0b\u65b9\u91cd\u8bd5",
                                "Transcription failed. Use retry below.",
                            )
                        }
                        it.copy(message = TextMessage(message))
                    }
                    // Auto-summary starts only after a successful transcription and only while the
                    // autoSummary setting is on.
                    if (success && AppSettings.autoSummary.value) {
                        viewModel.startAutoSummary()
                    }
                }
            }

            6 -> {
                val text = value as String
                viewModel._state.update { it.copy(title = text) }
                viewModel.scheduleAutoSave()
            }

            7 -> {
                val lang = value as String
                // Unlike the summary branch, this sets isTranslating without checking whether a
                // translation is already in progress.
                viewModel._state.update { it.copy(isTranslating = true) }
                viewModel.viewModelScope.launch { viewModel.translate(lang) }
            }

            8 -> {
                val text = value as String
                viewModel.updateBody(text)
            }

            9 -> {
                val text = value as String
                viewModel.updateBody(text)
            }

            else -> {
                // Any kind outside 0 to 9 appends the value to the end of the body.
                val snippet = value as String
                viewModel._state.update { viewModel.withDerivedState(it.copy(body = it.body + snippet)) }
                viewModel.scheduleAutoSave()
            }
        }
    }
}
