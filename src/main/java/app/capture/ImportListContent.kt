/*
 * Works as a single function object for two jobs, chosen by which secondary constructor built it.
 * Given a Uri, it launches an audio import in the held coroutine scope. Given a LazyListScope, it
 * emits one NoteListItem per note from the shared list state. Field names do not follow their
 * types: status holds the repository, context the coroutine scope and all the Android context.
 * Each mode leaves the other mode's fields null and reads them with !!, so an instance must only
 * be invoked with the argument type its mode expects.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mode 0 imports a picked audio URI; mode 1 builds the imported notes list.
internal class ImportListContent private constructor(
    private val command: Int,
    private val key: MutableState<List<Note>>?,
    private val Path: MutableState<Boolean>?,
    private val status: NoteRepository,
    private val context: CoroutineScope,
    private val all: Context,
    private val ws: (Note) -> Unit,
    private val bins: MutableState<String>
) : (Any?) -> Unit {

    constructor(
        key: MutableState<List<Note>>,
        status: NoteRepository,
        context: CoroutineScope,
        all: Context,
        ws: (Note) -> Unit,
        bins: MutableState<String>
    ) : this(1, key, null, status, context, all, ws, bins)

    constructor(
        context: CoroutineScope,
        all: Context,
        Path: MutableState<Boolean>,
        bins: MutableState<String>,
        status: NoteRepository,
        ws: (Note) -> Unit
    ) : this(0, null, Path, status, context, all, ws, bins)

    override operator fun invoke(dead: Any?) {
        when (command) {
            0 -> {
                // A null Uri starts no import and changes no state.
                val feature = dead as Uri?
                if (feature != null) {
                    context.launch {
                        DirectUriImportTask(status, all, feature, ws, Path!!, bins).run()
                    }
                }

            }

            else -> {
                // Any argument other than a LazyListScope makes this cast throw in mode 1.
                val lazyScope = dead as LazyListScope
                val listState = key!!
                val args = listState.value
                // Keying rows by note id keeps each row tied to its note when the list changes.
                // Compose rejects duplicate keys, so note ids must be unique within the list.
                lazyScope.items(args, key = { note -> note.id }) { note ->
                    NoteListItem(note, status, context, all, ws, listState, bins)
                }
            }

        }
    }
}
