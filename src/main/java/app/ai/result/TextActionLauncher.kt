/*
 * A (text, enabled) callback that launches a new NoteTextTask in the given scope on every call. It
 * passes the task the repository, both ids, and the busy and result states. Calls are not merged,
 * so two quick calls run two tasks concurrently.
 */
package app.ai.result

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.tasks.NoteTextTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TextActionLauncher(
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val primaryId: String,
    private val secondaryId: String,
    private val busyState: MutableState<Boolean>,
    private val resultState: MutableState<String>
) : (String, Boolean) -> Unit {
    override fun invoke(text: String, enabled: Boolean) {
        scope.launch {
            NoteTextTask(enabled, text, repository, primaryId, secondaryId, busyState, resultState).run()
        }
    }
}
