/*
 * Acts as one Function1 whose behaviour is picked by kind. The target and extra fields hold the
 * captured objects that each branch casts back to concrete types. The branches store a scan
 * payload and navigate, fill lazy lists from state, start an attachment load, rewrite a text line
 * with a prefix, forward a checkbox change, post scan text to an executor, or score a search
 * document. A cast that does not match its kind throws ClassCastException. Every kind returns Unit
 * except scoring, which returns a hit or null.
 */
package app.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.viewModelScope
import app.admin.ui.ListItemLookup
import app.ai.result.AttachmentListLoader
import app.ai.result.NoteEditViewModel
import app.assistant.AssistantConversationsUiState
import app.assistant.conversationItems
import com.altalio.app.data.model.AssistantConversationDto
import androidx.navigation.NavController
import app.scan.LocalMeshScanPayload
import app.storage.FusedSearchHit
import app.storage.KeywordExtractor
import app.storage.LocalSemanticSearchDocument
import app.notion.ui.actionLabel
import app.storage.AccountHistoryEntry
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import java.util.Date
import app.util.isWhitespaceOrSpace
import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.Executor
import kotlin.math.ln
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class DispatchFunction(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * Builds an instance for kind 6. The date format becomes target and the list state becomes
     * extra, which matches the casts in that branch.
     */
    constructor(entries: MutableState<*>, dateFormat: SimpleDateFormat) : this(dateFormat, 6, entries)

    override fun invoke(input: Any?): Any? {
        var hit: FusedSearchHit? = null
        when (kind) {
            0 -> {
                val result = input as LocalMeshScanPayload
                // The payload is stored before navigating, so the devices destination can read it
                // from shared state. launchSingleTop stops a second devices entry from stacking on
                // top of one already there.
                val payload = extra as MutableState<LocalMeshScanPayload?>
                payload.value = result
                val navigator = target as NavController
                navigator.navigate("devices") { launchSingleTop = true }
                return Unit
            }
            1 -> {
                val scope = input as LazyListScope
                // The item count comes from a snapshot of the conversations list, taken when this
                // LazyListScope block runs.
                val conversations = (target as State<AssistantConversationsUiState>).value.items
                // One row a conversation (ConversationItemLambda.kt); a tap hands its id on.
                scope.conversationItems(conversations) { (extra as (String?) -> Unit).invoke(it.id) }
                return Unit
            }
            2 -> {
                val cropped = input as File
                val viewModel = target as NoteEditViewModel
                // working is raised before the load is launched. The cropped-file state is
                // cleared right after launch returns, without waiting for the loader to finish.
                viewModel.uiState.update { it.copy(working = true) }
                viewModel.viewModelScope.launch(
                    block = { AttachmentListLoader(viewModel, cropped).run() },
                )
                (extra as MutableState<File?>).value = null
                return Unit
            }
            3 -> {
                // Strips heading, quote and list markers, then adds the prefix unless the line already starts with it.
                val line = input as String
                var text = line.trim()
                    .removePrefix("# ")
                    .removePrefix("## ")
                    .removePrefix("> ")
                    .removePrefix("- [ ] ")
                    .removePrefix("- [x] ")
                    .removePrefix("- ")
                    .trim()
                if (text.isBlank()) {
                    text = extra as String
                }
                val indented = line.trimStart { isWhitespaceOrSpace(it) }
                val prefix = target as String
                // With prefix "- ", the line "  ## Title" becomes "- Title". The line "- item"
                // already starts with the prefix, so it returns just "item" and the marker is
                // dropped rather than doubled. A line that strips down to blank uses extra as its
                // text.
                return if (!indented.startsWith(prefix)) prefix + text else text
            }
            4 -> {
                val checked = input as Boolean
                (target as (String, Boolean) -> Unit).invoke(extra as String, checked)
                return Unit
            }
            5 -> {
                // A camera frame's detection goes, on the executor's (main) thread, to the handler that
                // the state holds now, as QrScanner.kt's CameraPreview posts its decoded text.
                val text = input
                (target as Executor).execute { (extra as State<(Any?) -> Unit>).value.invoke(text) }
                return Unit
            }
            6 -> {
                val scope = input as LazyListScope
                val entries = (extra as MutableState<List<AccountHistoryEntry>>).value
                val formatter = target as SimpleDateFormat
                // The account history rows, as AccountHistoryScreen draws them: time, then action.
                scope.items(entries) { entry ->
                    Text(formatter.format(Date(entry.createdAt)) + "  " + actionLabel(entry.type))
                }
                return Unit
            }
            else -> {
                // Scores the document by log-weighted term hits over its token count, plus a bonus for a phrase match.
                val document = input as LocalSemanticSearchDocument
                val text = document.text
                val tokens = KeywordExtractor.WORD_PATTERN.findAll(text.lowercase()).map { it.value }.toList()
                // Text with no tokens skips scoring and returns null, which also avoids dividing
                // by sqrt(0).
                if (!tokens.isEmpty()) {
                    val counts = (tokens as Iterable<String>).groupingBy { it }.eachCount()
                    var score = 0.0
                    for (term in target as Set<String>) {
                        // A term missing from the counts counts as zero. Weights grow
                        // logarithmically: one hit gives 1.0 and three hits give 1 + ln 3 ≈ 2.10.
                        val count = counts[term] ?: 0
                        val weight = if (count <= 0) {
                            0.0
                        } else if (count == 1) {
                            1.0
                        } else {
                            1.0 + ln(count.toDouble())
                        }
                        score += weight
                    }
                    val query = extra as String
                    val bonus = if (query.length >= 2 && KeywordExtractor.normalize(text).contains(query)) 1.5 else 0.0
                    // For terms {cat, dog} over four tokens with cat appearing twice, the score is
                    // (1 + ln 2) / 2 ≈ 0.85. A query of at least two characters found in the
                    // normalized text adds 1.5, giving 2.35. Only totals above zero produce a hit.
                    val total = score / sqrt(tokens.size.toDouble()) + bonus
                    if (total > 0.0) {
                        hit = FusedSearchHit(document.noteId, total, 1)
                    }
                }
                return hit
            }
        }
    }
}
