/*
 * A single callable whose meaning is fixed by kind at construction. arg must be a String for kinds
 * 0 and 2 and a LazyListScope for every other kind. The list kinds also need notesState to hold a
 * List<String>, because both values are cast without checks.
 */
package app.ui.note

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

// kind 0 and 2 reset the state and forward the chosen id; kind 1 and 3 fill a LazyColumn from the state's list.
class NoteListHandler(
    private val kind: Int,
    private val notesState: MutableState<*>,
    private val onAction: (String) -> Unit
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val noteId = arg as String
                (notesState as MutableState<Any?>).value = null
                onAction(noteId)
            }
            1 -> {
                val listScope = arg as LazyListScope
                val notes = notesState.value as List<String>
                // Each note id is its own item key, so the ids must be unique, since lazy lists do
                // not allow duplicate keys.
                listScope.items(notes, key = { it }) { id ->
                    NoteListRow(id, onAction)
                }
            }
            2 -> {
                val noteId = arg as String
                (notesState as MutableState<Any?>).value = false
                onAction(noteId)
            }
            else -> {
                val listScope = arg as LazyListScope
                val notes = notesState.value as List<String>
                listScope.items(notes, key = { it }) { id ->
                    NoteListRow(id, onAction)
                }
            }
        }
    }
}
