package app.ai.result

import androidx.compose.runtime.Composable
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.repository.NoteRepository
import app.util2.ApiServiceFactory
import app.util2.ImageAttachmentsScreen
import kotlinx.coroutines.Dispatchers

/**
 * The "image_manager/{noteId}" window: the note's images (ImageAttachmentsScreen: add through the
 * crop dialog, preview, delete) over a NoteEditViewModel for [noteId]. Back is the host's: the route
 * passes no-op callbacks, so the window takes no back press for itself.
 */
@Composable
fun ImageManagerWindow(
    noteId: String,
    onBack: () -> Unit,
    escapeBackHandlerEnabled: Boolean,
    onSelectionChanged: (Set<String>) -> Unit,
    onCopy: () -> Unit,
    onMove: () -> Unit,
    onDeleteSelected: () -> Unit,
) {
    ImageAttachmentsScreen(
        viewModel(key = "images:$noteId") {
            NoteEditViewModel(NoteRepository(ApiServiceFactory.create()), Dispatchers.IO, createSavedStateHandle().apply { set("noteId", noteId) })
        }
    )
}
