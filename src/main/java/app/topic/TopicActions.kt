package app.topic

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TopicDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One callback covers four actions, chosen by kind: 0 renames the topic, 1 moves a note into it, 2
 * saves the sort key, and any other value saves the view style. The argument type depends on kind,
 * so a mismatch throws ClassCastException.
 */
internal class TopicActions(
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val topic: TopicDto,
    private val context: Context,
    private val rawOrder: MutableState<Any?>,
    private val updatedAt: MutableState<Any?>,
    private val name: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * This constructor always builds kind 1, which moves a note into the topic.
     */
    constructor(
        repository: NoteRepository,
        context: Context,
        topic: TopicDto,
        rawOrder: MutableState<Any?>,
        updatedAt: MutableState<Any?>,
        name: MutableState<Any?>,
        scope: CoroutineScope
    ) : this(scope, repository, topic, context, rawOrder, updatedAt, name, 1)

    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                val trimmed = (value as String).trim()
                // A name that is blank after trimming launches nothing. The trimmed name is what
                // gets saved.
                if (trimmed.isNotBlank()) {
                    // Every branch passes rawOrder, updatedAt and name as noteListState, sortState
                    // and viewState, in that order.
                    this.scope.launch(
                        block = RenameTopicCoroutine(
                            repository = this.repository,
                            topic = this.topic,
                            newName = trimmed,
                            context = this.context,
                            noteListState = this.rawOrder,
                            sortState = this.updatedAt,
                            viewState = this.name
                        )
                    )
                }
            }

            1 -> {
                this.scope.launch(
                    block = UpdateNoteTopicCoroutine(
                        note = value as NoteDto,
                        topic = this.topic,
                        repository = this.repository,
                        context = this.context,
                        noteListState = this.rawOrder,
                        sortState = this.updatedAt,
                        viewState = this.name
                    )
                )
            }

            2 -> {
                this.scope.launch(
                    block = SaveTopicSortOrderCoroutine(
                        repository = this.repository,
                        topic = this.topic,
                        sortKey = value as String,
                        context = this.context,
                        noteListState = this.rawOrder,
                        sortState = this.updatedAt,
                        viewState = this.name
                    )
                )
            }

            else -> {
                this.scope.launch(
                    block = SaveTopicViewStyleCoroutine(
                        repository = this.repository,
                        topic = this.topic,
                        style = value as String,
                        context = this.context,
                        noteListState = this.rawOrder,
                        sortState = this.updatedAt,
                        viewState = this.name
                    )
                )
            }
        }
    }
}
