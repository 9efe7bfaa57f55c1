/*
 * Acts as a one-argument callback that routes a UI value to one topic coroutine, chosen by kind.
 * The coroutine is launched in the given scope with the repository, topic, context and three state
 * holders. Kind 0 calls renameTopicCoroutine, 1 calls updateNoteTopicCoroutine, 2 calls
 * saveTopicSortOrderCoroutine, and any other kind calls saveTopicViewStyleCoroutine.
 */
package app.topic

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TopicActions(
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val topic: TopicDto,
    private val context: Context,
    private val rawOrder: MutableState<List<TopicDto>>,
    private val updatedAt: MutableState<List<NoteDto>>,
    private val name: MutableState<String>,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Reorders the parameters and fixes kind at 1, so instances built here treat every value as a
     * NoteDto.
     */
    constructor(
        repository: NoteRepository,
        context: Context,
        topic: TopicDto,
        rawOrder: MutableState<List<TopicDto>>,
        updatedAt: MutableState<List<NoteDto>>,
        name: MutableState<String>,
        scope: CoroutineScope
    ) : this(scope, repository, topic, context, rawOrder, updatedAt, name, 1)

    /**
     * Each call launches its own coroutine and returns at once; overlapping calls are not ordered
     * or cancelled here.
     */
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                // The cast and trim happen before launch, so a non-String value throws in the
                // caller, and a name like "   " launches nothing.
                val trimmed = (value as String).trim()
                if (trimmed.isNotBlank()) {
                    this.scope.launch {
                        renameTopicCoroutine(this@TopicActions.repository, this@TopicActions.topic, trimmed, this@TopicActions.context, this@TopicActions.rawOrder, this@TopicActions.updatedAt, this@TopicActions.name)
                    }
                }
            }

            1 -> {
                this.scope.launch {
                    // The cast runs inside the launched coroutine, so a value of the wrong type
                    // fails there rather than in invoke.
                    updateNoteTopicCoroutine(value as NoteDto, this@TopicActions.topic, this@TopicActions.repository, this@TopicActions.context, this@TopicActions.rawOrder, this@TopicActions.updatedAt, this@TopicActions.name)
                }
            }

            2 -> {
                this.scope.launch {
                    saveTopicSortOrderCoroutine(this@TopicActions.repository, this@TopicActions.topic, value as String, this@TopicActions.context, this@TopicActions.rawOrder, this@TopicActions.updatedAt, this@TopicActions.name)
                }
            }

            else -> {
                // Every kind other than 0, 1 or 2 ends up here.
                this.scope.launch {
                    saveTopicViewStyleCoroutine(this@TopicActions.repository, this@TopicActions.topic, value as String, this@TopicActions.context, this@TopicActions.rawOrder, this@TopicActions.updatedAt, this@TopicActions.name)
                }
            }
        }
    }
}
