/*
 * A Compose note editor that collects text, tags and image attachments and hands them to a
 * NoteRepository when the user saves. NoteEditorScreen owns all editing state in remembered values
 * and passes plain values and callbacks down to UndoRedoBar, EditorToolbar, ImageStrip, the tag
 * sheet and the sketch dialog. Text changes from typing and from toolbar inserts both pass through
 * applyEdit, so each change pushes the previous text onto the undo stack and empties the redo
 * stack. Images come from the gallery picker, the camera preview or a sketch, and each path adds
 * to the same `images` list shown in the strip. Saving runs in a coroutine, and only a successful
 * save closes the screen with onDone(true).
 */
@file:JvmName("NoteComposables")

package app.util2

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.data.repository.NoteRepository
import app.data.importImageUris
import app.data.saveBitmapImage
import app.i18n.cameraPermissionDeniedMessage
import app.storage.localizedString as localized
import app.legal.AssistantIcon
import app.theme.AppColors
import app.util.ComposeComponents.AppIcon
import app.util.SketchNoteDialog as SketchDialog
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.dividerColor as dragHandleColor
import app.util.ComposeComponents.mutedColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.containerColor as surfaceVariantColor
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Draws a horizontally scrollable row of tool buttons, or nothing when hidden. Formatting buttons
 * send the exact string they show to onInsert, and five extra items appear after the chevron only
 * while expanded.
 */
@Composable
fun EditorToolbar(
    modifier: Modifier,
    cameraCount: Int,
    hashtagCount: Int,
    isVisible: Boolean,
    isExpanded: Boolean,
    onCamera: () -> Unit,
    onAdd: () -> Unit,
    onPen: () -> Unit,
    onHashtag: () -> Unit,
    onAppearance: () -> Unit,
    onInsert: (String) -> Unit,
    onToggleExpand: () -> Unit,
    onKeyboard: () -> Unit
) {
    // When hidden the toolbar leaves no space or tap target, so the screen brings it back through
    // a tap on the background instead.
    if (!isVisible) return

    // A zero count maps to null, so ToolbarItem draws no badge. For example, three attached images
    // give the badge "3".
    val cameraBadge = if (cameraCount > 0) cameraCount.toString() else null
    val hashtagBadge = if (hashtagCount > 0) hashtagCount.toString() else null

    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ToolbarItem(icon = AssistantIcon.Camera, badge = cameraBadge, onClick = onCamera)
        ToolbarItem(icon = AssistantIcon.Add, onClick = onAdd)
        ToolbarItem(icon = AssistantIcon.Pen, onClick = onPen)
        ToolbarItem(label = "#", badge = hashtagBadge, onClick = onHashtag)
        ToolbarItem(icon = AssistantIcon.Appearance, onClick = onAppearance)
        // The snippet passed is the label itself, so tapping this button makes the screen append
        // "B" to the text.
        ToolbarItem(label = "B", onClick = { onInsert("B") })
        ToolbarItem(label = "•", onClick = { onInsert("•") })
        // The chevron points left while expanded and right while collapsed, and each tap flips the
        // state held by the screen.
        ToolbarItem(icon = if (isExpanded) AssistantIcon.ChevronLeft else AssistantIcon.ChevronRight, onClick = onToggleExpand)

        // The extra items widen the row, and the horizontal scroll lets the keyboard button stay
        // reachable past them.
        if (isExpanded) {
            ToolbarItem(label = "H1", onClick = { onInsert("H1") })
            ToolbarItem(label = "H2", onClick = { onInsert("H2") })
            ToolbarItem(icon = AssistantIcon.SquareCheck, onClick = { onInsert("[ ]") })
            ToolbarItem(icon = AssistantIcon.Quote, onClick = { onInsert("> ") })
            ToolbarItem(label = "---", onClick = { onInsert("---") })
        }

        ToolbarItem(icon = AssistantIcon.Keyboard, onClick = onKeyboard)
    }
}

/**
 * Shows each attached file as a cropped 96×72 thumbnail. A placeholder number appears when a file
 * cannot be decoded.
 */
@Composable
fun ImageStrip(images: SnapshotStateList<File>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = localized("已添加图片", "Added images"),
            color = secondaryTextColor(),
            fontSize = 13.sp
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            images.forEachIndexed { index, file ->
                val bitmap = remember(file.absolutePath) {
                    // decodeFile yields null for unreadable or non-image files, and runCatching
                    // turns any thrown error into null as well, so both cases reach the
                    // placeholder branch.
                    runCatching { BitmapFactory.decodeFile(file.absolutePath) }.getOrNull()
                }
                Surface(
                    modifier = Modifier.size(96.dp, 72.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = surfaceVariantColor()
                ) {
                    if (bitmap != null) {
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // The placeholder shows the 1-based position, so the third image shows
                        // "3".
                        Box(contentAlignment = Alignment.Center) {
                            Text("${index + 1}", color = secondaryTextColor())
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top bar with close, undo, redo and save. Undo and redo are disabled and dimmed to 42% alpha when
 * their stacks are empty, and save shows a spinner while a save is in flight.
 */
@Composable
fun UndoRedoBar(
    canUndo: Boolean,
    canRedo: Boolean,
    isSaving: Boolean,
    onClose: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onSave: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(48.dp).clickable { onClose() },
            contentAlignment = Alignment.Center
        ) {
            Text("×", color = primaryTextColor(), fontSize = 36.sp, lineHeight = 36.sp)
        }
        Spacer(Modifier.weight(1f))
        // With enabled = canUndo the click does nothing on an empty stack. The screen's handler
        // also checks the stack before popping.
        Box(
            modifier = Modifier.size(48.dp).clickable(enabled = canUndo) { onUndo() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                "↶",
                color = if (canUndo) primaryTextColor() else mutedColor().copy(alpha = 0.42f),
                fontSize = 28.sp
            )
        }
        Spacer(Modifier.width(12.dp))
        Box(
            modifier = Modifier.size(48.dp).clickable(enabled = canRedo) { onRedo() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                "↷",
                color = if (canRedo) primaryTextColor() else mutedColor().copy(alpha = 0.42f),
                fontSize = 28.sp
            )
        }
        Spacer(Modifier.width(12.dp))
        // Saving again is ignored while a save is still running
        Surface(
            onClick = { if (!isSaving) onSave() },
            shape = RoundedCornerShape(999.dp),
            color = accentColor()
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The spinner replaces the check mark for the whole save, which tells the user
                // that taps are being ignored.
                if (isSaving) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                } else {
                    Text("✓", fontSize = 18.sp)
                }
            }
        }
    }
}

/**
 * A 58×6 dp rounded bar centred at the top of the tag sheet.
 */
@Composable
fun SheetDragHandle() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            modifier = Modifier.size(58.dp, 6.dp),
            shape = RoundedCornerShape(999.dp),
            color = dragHandleColor()
        ) {}
    }
}

/**
 * Pill-shaped tag button coloured by `selected`. The caller does the toggling, so the chip holds
 * no state of its own.
 */
@Composable
fun TagChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(999.dp),
        color = if (selected) AppColors.ChipSelected else AppColors.ChipUnselected
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}

/**
 * Full-screen editor whose state lives only in this composition. Closing calls onDone(false)
 * without saving, and onDone(true) is called only after saveNote returns without throwing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteEditorScreen(onDone: (Boolean) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The repository is built once and reused by every save while the screen stays composed.
    val noteRepository = remember { NoteRepository(ApiServiceFactory.create()) }
    val backgroundColors = remember {
        listOf(
            AppColors.BackgroundPrimary,
            AppColors.BackgroundSecondary,
            AppColors.BackgroundTertiary,
            AppColors.BackgroundQuaternary,
            AppColors.SheetBackground
        )
    }
    // Index into backgroundColors, advanced by the appearance button and wrapped with modulo.
    val backgroundIndex = remember { mutableIntStateOf(0) }
    val text = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }
    val isSaving = remember { mutableStateOf(false) }
    val toolbarVisible = remember { mutableStateOf(true) }
    val toolbarExpanded = remember { mutableStateOf(false) }
    val tagSheetVisible = remember { mutableStateOf(false) }
    val sketchVisible = remember { mutableStateOf(false) }
    val selectedTags = remember { mutableStateListOf<String>() }
    val images = remember { mutableStateListOf<File>() }
    // Both stacks hold whole text snapshots, with the most recent at the last index.
    val undoStack = remember { mutableStateListOf<String>() }
    val redoStack = remember { mutableStateListOf<String>() }
    // Each tag as (Chinese, English)
    val tagOptions = remember {
        listOf(
            "应用介绍" to "App intro",
            "笔记示例" to "Note sample",
            "工作安排" to "Work",
            "生活" to "Life",
            "歌曲" to "Songs"
        )
    }

    // The picker returns a possibly empty list of URIs. importImageUris gets the shared images
    // list, and its returned string becomes the status line.
    val pickImagesLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        statusMessage.value = importImageUris(context, uris, images)
    }
    // A cancelled capture delivers null, which leaves the images and the status message as they
    // were.
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            statusMessage.value = saveBitmapImage(context, bitmap, images)
        }
    }
    // After the permission is granted the capture starts straight away, so one tap on the camera
    // button still reaches the camera.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            takePictureLauncher.launch(null)
        } else {
            statusMessage.value = cameraPermissionDeniedMessage(context)
        }
    }

    // Runs once on first composition, putting the cursor in the text field and raising the
    // keyboard.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // While the toolbar is hidden, the whole background becomes clickable without a ripple and
    // restores it. While it is visible, a plain Modifier adds no click handling.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColors[backgroundIndex.intValue])
            .then(
                if (!toolbarVisible.value) {
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { toolbarVisible.value = true }
                } else {
                    Modifier
                }
            )
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp, vertical = 34.dp)) {
            // Undo moves the current text to redo and pops the undo top. For example, text "abc"
            // with undo ["a","ab"] becomes text "ab", undo ["a"], redo ["abc"]. These handlers
            // assign text directly rather than calling applyEdit, so the other stack is not
            // cleared.
            UndoRedoBar(
                canUndo = undoStack.isNotEmpty(),
                canRedo = redoStack.isNotEmpty(),
                isSaving = isSaving.value,
                onClose = { onDone(false) },
                onUndo = {
                    if (undoStack.isNotEmpty()) {
                        redoStack.add(text.value)
                        text.value = undoStack.removeAt(undoStack.lastIndex)
                    }
                },
                onRedo = {
                    if (redoStack.isNotEmpty()) {
                        undoStack.add(text.value)
                        text.value = redoStack.removeAt(redoStack.lastIndex)
                    }
                },
                onSave = {
                    isSaving.value = true
                    statusMessage.value = ""
                    scope.launch {
                        // runCatching turns a thrown save error into a Failure. The text is read
                        // and the tags and images are copied into lists when the coroutine runs.
                        val result = runCatching {
                            noteRepository.saveNote(context, text.value, selectedTags.toList(), images.toList())
                        }
                        // isSaving is reset before the result is checked, so the save button
                        // becomes usable again after both success and failure.
                        isSaving.value = false
                        // On failure the exception message is shown, or an empty string if it has
                        // none, which leaves the status line hidden.
                        result
                            .onSuccess { onDone(true) }
                            .onFailure { statusMessage.value = it.message.orEmpty() }
                    }
                }
            )
            Spacer(Modifier.height(26.dp))
            // Every change from the field goes through applyEdit, so each keystroke that alters
            // the text becomes one undo step.
            BasicTextField(
                value = text.value,
                onValueChange = { applyEdit(undoStack, redoStack, text, it) },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .verticalScroll(rememberScrollState()),
                textStyle = TextStyle(
                    color = primaryTextColor(),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 36.sp
                ),
                cursorBrush = SolidColor(if (text.value.isBlank()) Color.Transparent else accentColor()),
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        innerTextField()
                    }
                }
            )
            if (images.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                ImageStrip(images)
            }
            // The status line shows only non-blank messages. Starting a save clears it.
            if (statusMessage.value.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                Text(statusMessage.value, color = secondaryTextColor(), fontSize = 13.sp)
            }
        }
        // The toolbar overlays the bottom of the screen, with navigation bar and IME padding so it
        // sits above the keyboard.
        EditorToolbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 28.dp, vertical = 18.dp),
            cameraCount = images.size,
            hashtagCount = selectedTags.size,
            isVisible = toolbarVisible.value,
            isExpanded = toolbarExpanded.value,
            onCamera = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePictureLauncher.launch(null)
                } else {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            onAdd = { pickImagesLauncher.launch("image/*") },
            onPen = { sketchVisible.value = true },
            onHashtag = { tagSheetVisible.value = true },
            onAppearance = { backgroundIndex.intValue = (backgroundIndex.intValue + 1) % backgroundColors.size },
            onInsert = { snippet ->
                applyEdit(undoStack, redoStack, text, text.value + snippet)
                toolbarVisible.value = true
            },
            onToggleExpand = { toolbarExpanded.value = !toolbarExpanded.value },
            onKeyboard = {
                keyboardController?.hide()
                focusManager.clearFocus()
                toolbarVisible.value = false
            }
        )
    }

    // The sheet is composed only while the flag is set, and dismissing it clears the flag.
    if (tagSheetVisible.value) {
        ModalBottomSheet(
            onDismissRequest = { tagSheetVisible.value = false },
            shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
            containerColor = AppColors.SheetBackground,
            dragHandle = { SheetDragHandle() }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tags are stored and compared by their localized label, so selection is checked
                // against the label for the current language.
                tagOptions.forEach { (chinese, english) ->
                    val label = localized(chinese, english)
                    TagChip(label, label in selectedTags) {
                        // Tapping a selected chip removes its label and tapping an unselected one
                        // adds it, so the list never holds the same label twice.
                        if (label in selectedTags) selectedTags.remove(label) else selectedTags.add(label)
                    }
                }
            }
        }
    }

    // A saved sketch joins the same images list as picked and captured photos, and the dialog
    // closes after saving.
    if (sketchVisible.value) {
        SketchDialog(
            title = localized("手绘备注", "Sketch note"),
            onDismiss = { sketchVisible.value = false },
            onSave = { bitmap ->
                statusMessage.value = saveBitmapImage(context, bitmap, images)
                sketchVisible.value = false
            }
        )
    }
}

/** Replaces the text and records the previous value for undo, keeping at most 80 undo steps. */
fun applyEdit(
    undoStack: SnapshotStateList<String>,
    redoStack: SnapshotStateList<String>,
    text: MutableState<String>,
    newText: String
) {
    // Returning on unchanged text stops duplicate undo entries and keeps the redo history intact
    // when nothing changed.
    if (newText == text.value) return
    undoStack.add(text.value)
    // The stack is capped at 80 by dropping the oldest snapshot, so the 81st push removes index 0.
    if (undoStack.size > 80) {
        undoStack.removeAt(0)
    }
    // Any new edit invalidates the redo history, so redo is only available right after an undo.
    redoStack.clear()
    text.value = newText
}

/**
 * 52 dp square tap target that can draw an icon, a text label or both, with an optional badge
 * pinned to the top-right corner.
 */
@Composable
fun ToolbarItem(
    icon: AssistantIcon? = null,
    label: String? = null,
    badge: String? = null,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.size(52.dp).clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        if (icon != null) {
            AppIcon(icon, Modifier.size(30.dp), tint = primaryTextColor())
        }
        if (label != null) {
            Text(
                text = label,
                color = primaryTextColor(),
                fontSize = when {
                    // Font size shrinks as the label gets longer: "---" uses 18 sp, "H1" uses 22
                    // sp, and one-character labels such as "#" use 34 sp.
                    label.length >= 3 -> 18.sp
                    label.length == 2 -> 22.sp
                    else -> 34.sp
                },
                fontWeight = FontWeight.Bold
            )
        }
        if (badge != null) {
            Surface(
                modifier = Modifier.align(Alignment.TopEnd),
                shape = RoundedCornerShape(999.dp),
                color = accentColor()
            ) {
                Text(
                    text = badge,
                    fontSize = 18.sp
                )
            }
        }
    }
}
