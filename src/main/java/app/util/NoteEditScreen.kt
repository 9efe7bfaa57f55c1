/*
 * Composes the note editing screen. It creates the form, loading, failure, saving and message
 * state, then starts loadNoteForEdit for the given id. It hands the same state objects to
 * NoteEditForm inside a scrolling card, so the loader and the form read and write one shared set
 * of values.
 */
package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.ui.note.NoteFormState
import app.util2.ApiServiceFactory
import app.util.ComposeComponents.screenBackgroundColor

/**
 * The default repository is created once per composition through remember, and a caller may pass
 * its own instead.
 */
@Composable
fun NoteEditScreen(
    noteId: String,
    onNavigateBack: () -> Unit,
    repository: NoteRepository = remember { NoteRepository(ApiServiceFactory.create()) }
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The form starts as an empty NoteFormState and is handed to the loader to fill.
    val formState = remember { mutableStateOf(NoteFormState()) }
    val loadFailed = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    // saving is passed only to the form; the loader never receives it.
    val saving = remember { mutableStateOf(false) }

    // Keyed on noteId, so a different note id reloads the form while recompositions of the same
    // note do not.
    LaunchedEffect(noteId) {
        // The loader receives every state the form reads except saving, so its loading, failure
        // and message updates show up directly in the form.
        loadNoteForEdit(
            repository = repository,
            context = context,
            noteId = noteId,
            message = message,
            formState = formState,
            loading = loading,
            loadFailed = loadFailed
        )
    }

    // verticalScroll comes before padding, so the 18.dp inset scrolls with the content instead of
    // staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SectionCard {
            // The form receives the state objects themselves rather than their values, so anything
            // either side writes is seen by the other.
            NoteEditForm(
                scope = scope,
                repository = repository,
                noteId = noteId,
                onNavigateBack = onNavigateBack,
                context = context,
                loadFailed = loadFailed,
                formState = formState,
                saving = saving,
                message = message,
                loading = loading
            )
        }
    }
}
