/*
 * Shows a note's image attachments as a three-column grid under an add button, and opens a dialog
 * for each user action through one of three nullable state holders. Picking an image copies it
 * into a file, which opens the crop-and-confirm dialog. Confirming there passes the cropped file
 * to the view model's addImage. A tile's open action sets the attachment to preview. Its delete
 * action sets the attachment awaiting confirmation, and deleteAttachment is called only after the
 * user confirms. The button, spinner, messages and grid all read the collected uiState of one
 * NoteEditViewModel.
 */
package app.util2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.repository.NoteRepository
import kotlinx.coroutines.Dispatchers
import app.ai.result.AttachmentDropdownMenu
import app.ai.result.ImagePreviewContent
import app.ai.result.NoteEditViewModel
import app.storage.localizedString
import coil.compose.AsyncImage
import com.altalio.app.data.model.AttachmentDto
import java.io.File

@Composable
fun ImageAttachmentsScreen(viewModel: NoteEditViewModel = viewModel { NoteEditViewModel(NoteRepository(ApiServiceFactory.create()), Dispatchers.IO, createSavedStateHandle()) }) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Holds the picked image's file while the crop dialog is open. Each of these three holders
    // opens its dialog when set and closes it when reset to null.
    var showImageCrop by remember { mutableStateOf<File?>(null) }
    var selectedImageAttachment by remember { mutableStateOf<AttachmentDto?>(null) }
    var selectedOtherAttachment by remember { mutableStateOf<AttachmentDto?>(null) }

    // GetContent gives null when the user backs out without choosing, and then no dialog opens.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The content URI is turned into a File because the crop dialog takes a File, not a
            // URI.
            showImageCrop = copyImageToCache(context, uri)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Button(
            onClick = { imagePicker.launch("image/*") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.busy
        ) {
            Text(text = localizedString("添加图片", "Add image"))
        }

        when {
            uiState.working -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            // A whitespace-only error counts as no error and falls through to the list branches.
            uiState.error.isNotBlank() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = uiState.error, textAlign = TextAlign.Center)
                }
            }
            uiState.attachments.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = localizedString(
                            "还没有图片。点上方「添加图片」选图并裁剪。",
                            "No images yet. Tap \u201cAdd image\u201d to pick and crop."
                        ),
                        modifier = Modifier.padding(24.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }
            else -> {
                // Fixed 3 columns means each tile takes a third of the width minus the 4dp gaps,
                // and tiles square themselves from that width.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(2.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Tiles get selection and editing turned off with empty callbacks, so only
                    // open and delete change this screen's state.
                    items(uiState.attachments) { item ->
                        AttachmentItem(
                            dto = item,
                            selected = false,
                            editable = false,
                            onSelect = { },
                            onEdit = {},
                            onOpen = { selectedImageAttachment = item },
                            onDelete = { selectedOtherAttachment = item }
                        )
                    }
                }
            }
        }
    }

    // Full-screen dialog: the platform default width is off and the window does not fit system
    // insets. On confirm, the cropped file reaches the view model before the dialog is cleared.
    // Dismissing or cancelling only clears the file.
    showImageCrop?.let { file ->
        Dialog(
            onDismissRequest = { showImageCrop = null },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            showFileConfirmation(
                file = file,
                onConfirm = { cropped ->
                    viewModel.addImage(cropped)
                    showImageCrop = null
                },
                onCancel = { showImageCrop = null }
            )
        }
    }

    // The preview closes through its own onDismiss or a dismiss request, both of which clear the
    // selection.
    selectedImageAttachment?.let { item ->
        Dialog(
            onDismissRequest = { selectedImageAttachment = null },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            ImagePreviewContent(
                context = context,
                attachment = item,
                onDismiss = { selectedImageAttachment = null }
            )
        }
    }

    // The view model deletes only from the confirm button. Tapping outside or Cancel clears the
    // pending attachment without any deletion.
    selectedOtherAttachment?.let { item ->
        AlertDialog(
            onDismissRequest = { selectedOtherAttachment = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteAttachment(item)
                    selectedOtherAttachment = null
                }) {
                    Text(text = localizedString("删除", "Delete"))
                }
            },
            dismissButton = {
                TextButton(onClick = { selectedOtherAttachment = null }) {
                    Text(text = localizedString("取消", "Cancel"))
                }
            },
            title = { Text(text = localizedString("删除图片", "Delete image")) },
            text = { Text(text = localizedString("确定删除这张图片吗？", "Delete this image?")) }
        )
    }
}

/**
 * One grid tile: the attachment image cropped to fill a rounded 1:1 box, with an overflow button
 * in the top-right corner that opens an actions menu.
 */
@Composable
private fun AttachmentItem(
    dto: AttachmentDto,
    selected: Boolean,
    editable: Boolean,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onOpen: () -> Unit,
    onDelete: () -> Unit
) {
    val context = LocalContext.current
    // Menu visibility is per tile, so opening one tile's menu leaves the others closed.
    var menuExpanded by remember { mutableStateOf(false) }
    val loaded = AttachmentUtils.loadAttachment(context, dto)

    Box(modifier = Modifier.aspectRatio(1f).clip(RoundedCornerShape(12.dp))) {
        // Whatever loadAttachment returns is handed to Coil as the image model.
        AsyncImage(
            model = loaded,
            contentDescription = localizedString("图片附件", "Image attachment"),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The menu shares the corner box with its button, so it drops down from the icon.
        Box(modifier = Modifier.align(Alignment.TopEnd)) {
            IconButton(onClick = { menuExpanded = true }) {
                Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
            }
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false }
            ) {
                // The action callbacks pass straight through from the screen, and onDismiss lets
                // the menu close itself after an action.
                AttachmentDropdownMenu(
                    onSelect = onSelect,
                    selected = selected,
                    onEdit = onEdit,
                    editable = editable,
                    onOpen = onOpen,
                    onDelete = onDelete,
                    onDismiss = { menuExpanded = false }
                )
            }
        }
    }
}

/**
 * Writes the value into the given holder, so any composable reading that state recomposes.
 */
fun setBooleanState(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    state.value = value
}
