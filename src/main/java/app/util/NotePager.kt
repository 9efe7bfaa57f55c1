/*
 * Builds the note pager screen, which keeps form, note-group, message and loading state here and
 * hands the same MutableState holders to PagerSettingsSection and ContentRefresh, so both read and
 * write one shared state. Note groups are fetched once when the screen enters composition. The
 * settings card appears only after that fetch returns a non-empty list, while the refresh card is
 * always shown. By default the repository is built from ApiServiceFactory and remembered across
 * recompositions, and callers can pass their own instead.
 */
@file:JvmName("NotePager")

package app.util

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

@Composable
fun NotePagerContent(
    onNavigateBack: () -> Unit,
    repository: NoteRepository = remember { NoteRepository(ApiServiceFactory.create()) }
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // All four holders live in remember, so they survive recomposition but start fresh each time
    // this composable enters composition again.
    val formState = remember { mutableStateOf(NoteFormState()) }
    val noteGroups = remember { mutableStateOf<List<String>>(emptyList()) }
    val message = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    // The Unit key runs the group fetch once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        noteGroups.value = repository.fetchNoteGroups()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Before the groups arrive, or when none exist, the settings card is left out entirely.
        if (noteGroups.value.isNotEmpty()) {
            SectionCard {
                PagerSettingsSection(noteGroups = noteGroups, formState = formState)
            }
        }
        SectionCard {
            ContentRefresh(
                repository = repository,
                context = context,
                onNavigateBack = onNavigateBack,
                formState = formState,
                loading = loading,
                message = message,
                scope = scope
            )
        }
    }
}
