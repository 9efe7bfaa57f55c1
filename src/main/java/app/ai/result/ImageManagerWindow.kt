package app.ai.result

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.util2.ApiServiceFactory
import app.util2.AttachmentUtils
import coil.compose.AsyncImage
import com.altalio.app.data.model.AttachmentDto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The "image_manager/{noteId}" screen: the note's images in order; add one from the gallery, move
 * one up or down (the new order is saved), preview or delete it.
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
    val context = LocalContext.current
    val viewModel: NoteEditViewModel = viewModel(key = "images:$noteId") {
        NoteEditViewModel(NoteRepository(ApiServiceFactory.create()), Dispatchers.IO, createSavedStateHandle().apply { set("noteId", noteId) })
    }
    val state by viewModel.uiState.collectAsState()
    val preview = remember { mutableStateOf<AttachmentDto?>(null) }
    BackHandler(enabled = escapeBackHandlerEnabled, onBack = onBack)

    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        viewModel.uiState.update { it.copy(working = true, error = "") }
        viewModel.viewModelScope.launch {
            runCatching {
                val file = withContext(Dispatchers.IO) {
                    File(context.cacheDir, "image_${System.currentTimeMillis()}.jpg").also { target ->
                        context.contentResolver.openInputStream(uri).use { input ->
                            requireNotNull(input) { "unreadable image" }
                            target.outputStream().use { input.copyTo(it) }
                        }
                    }
                }
                AttachmentListLoader(viewModel, file).run()
            }.onFailure { error ->
                viewModel.uiState.update { it.copy(working = false, error = error.message ?: localizedString(context, "添加失败", "Add failed")) }
            }
        }
    }

    preview.value?.let { attachment ->
        ImagePreviewSurface(context, attachment, preview)
        return
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = { picker.launch("image/*") }, enabled = !state.working) {
                Text(localizedString("添加图片", "Add image"))
            }
            if (state.loading || state.working) CircularProgressIndicator(Modifier.size(24.dp))
        }
        if (state.error.isNotEmpty()) Text(state.error, color = MaterialTheme.colorScheme.error)
        if (!state.loading && state.attachments.isEmpty() && state.error.isEmpty()) {
            Text(localizedString("这条笔记还没有图片", "This note has no images yet"))
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            itemsIndexed(state.attachments, key = { _, item -> item.id }) { index, attachment ->
                val menuOpen = remember { mutableStateOf(false) }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = AttachmentUtils.loadAttachment(context, attachment),
                        contentDescription = null,
                        modifier = Modifier.size(88.dp),
                        contentScale = ContentScale.Crop,
                    )
                    TextButton(onClick = { move(viewModel, state.attachments, index, -1) }, enabled = index > 0 && !state.working) {
                        Text("↑")
                    }
                    TextButton(onClick = { move(viewModel, state.attachments, index, 1) }, enabled = index < state.attachments.lastIndex && !state.working) {
                        Text("↓")
                    }
                    Box {
                        TextButton(onClick = { menuOpen.value = true }) { Text(localizedString("更多", "More")) }
                        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                            Column {
                                AttachmentDropdownMenu(
                                    onPreview = { preview.value = attachment },
                                    canCrop = false,
                                    onCrop = {},
                                    canSave = false,
                                    onSave = {},
                                    onDelete = {
                                        viewModel.uiState.update { it.copy(working = true) }
                                        viewModel.viewModelScope.launch {
                                            @Suppress("UNCHECKED_CAST")
                                            val left = runCatching { ImageDeleteJob(viewModel, attachment.id).run() as List<AttachmentDto> }
                                            viewModel.uiState.update { current ->
                                                left.fold(
                                                    { current.copy(attachments = it, working = false) },
                                                    { current.copy(working = false, error = it.message.orEmpty()) },
                                                )
                                            }
                                            onSelectionChanged(emptySet())
                                        }
                                    },
                                    menuOpen = menuOpen,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Moves the image at [index] by [step] places and saves the new order. */
private fun move(viewModel: NoteEditViewModel, attachments: List<AttachmentDto>, index: Int, step: Int) {
    val ids = ArrayList(attachments.map { it.id })
    val target = index + step
    if (target !in ids.indices) return
    ids.add(target, ids.removeAt(index))
    viewModel.reorderAttachments(ids)
}
