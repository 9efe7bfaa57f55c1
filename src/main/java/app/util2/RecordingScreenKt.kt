/*
 * Compose UI for a recording screen that reads a RecordingViewModel and sends user actions back to
 * it. RecordingRoute collects the view model's UI state, calls onDone when a note id appears or
 * the session is cancelled, and picks between two layouts based on a stored setting.
 * RecordingContent turns the state's phase into Recording, Paused and Processing flags that drive
 * the status text, buttons, hints and level meter. Remembered local flags open the bottom sheets
 * and dialogs for source, language, marks, notes, photos and sketches. Taking a photo runs from a
 * permission check to launchCamera, which fills shared file and URI state that the TakePicture
 * callback then reads and clears.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.WindowManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.repository.NoteRepository
import androidx.activity.result.ActivityResultLauncher
import app.notes.ui2.ImageResultHandler
import app.legal.NoteComponents.StyledButton as ActionButton
import app.legal.NoteComponents.drawIcon as AppImage
import app.legal.AssistantIcon
import app.legal.TransportStyle as ButtonStyle
import app.legal.ScreenHandle
import app.notes.ui2.RecordPhase
import app.notes.ui2.RecordUiState
import app.notes.ui2.RecordingViewModel
import app.notes.ui2.WaveformDrawer
import app.notes.ui2.NoteScreenLambdas.LanguageIconLambda as languageIconSlot
import app.notes.ui2.NoteScreenLambdas.MicIconLambda as sourceIconSlot
import app.onboarding.PhotoSourceContent
import app.storage.AppSettings
import app.storage.MicSource
import app.storage.audioSourceOptions
import app.storage.languageOptions
import app.storage.localizedString
import app.storage.localizedString as localizedText
import app.theme.CardCornerRadius
import app.theme.HeroBrush
import app.theme.MarkBackground
import app.theme.NoteBackground
import app.theme.NoteTint
import app.theme.PhotoBackground
import app.theme.PhotoTint
import app.theme.RecDotColor
import app.theme.SummaryBackground
import app.util.ComposeComponents.AppIcon as CheckIcon
import app.util.IconGlyph
import app.util.SketchNoteDialog
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.backgroundColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.surfaceColor
import app.util.ComposeComponents.textColor
import app.util.ComposeComponents.dividerColor as trackColor
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A list row whose click handler is attached only when enabled is true. A disabled row shows a
 * muted title and never shows the check mark, even if checked is true.
 */
@Composable
fun SelectableRow(title: String, subtitle: String?, checked: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .then(if (enabled) Modifier.clickable { onClick() } else Modifier)
            .padding(horizontal = 22.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = if (enabled) Color.Unspecified else mutedTextColor(),
                style = MaterialTheme.typography.bodyLarge
            )
            // The subtitle line is skipped both for null and for blank text, so an empty string
            // adds no empty second line.
            if (subtitle != null && !subtitle.isBlank()) {
                Text(subtitle, color = mutedTextColor(), style = MaterialTheme.typography.bodySmall)
            }
        }
        // The check icon needs both flags to be true. An item that is checked but disabled looks
        // unselected.
        if (checked && enabled) {
            CheckIcon(AssistantIcon.Check, Modifier.size(16.dp), accentColor())
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageDialog(selectedKey: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The options are built once per entry into composition with the context that is current at
    // that time. They are not rebuilt on recomposition.
    val options = remember { audioSourceOptions(context) }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = backgroundColor()) {
        options.forEach { option ->
            OptionRow(option.label, option.key == selectedKey) {
                onSelect(option.key)
                onDismiss()
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordingContent(viewModel: RecordingViewModel, state: RecordUiState) {
    val context = LocalContext.current
    // The context may not be an Activity, for example when it is wrapped. In that case activity is
    // null and the keep-screen-on flag is never set.
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    // waveTick is collected separately from state, so level-meter updates recompose this screen
    // without needing a new RecordUiState.
    val waveTick by viewModel.waveTick.collectAsState()
    val phase = state.phase
    val recording = phase == RecordPhase.Recording
    val paused = phase == RecordPhase.Paused
    val processing = phase == RecordPhase.Processing
    // active covers both Recording and Paused. It gates Stop and Mark, and it decides whether the
    // main button toggles pause or starts recording.
    val active = recording || paused

    // Set to true only inside the microphone permission callback. It is read in the start-up
    // effect.
    var micPermissionRequested by remember { mutableStateOf(false) }
    val extraPanelShown = remember { mutableStateOf(false) }
    var showSourcePicker by remember { mutableStateOf(false) }
    var showLanguageSheet by remember { mutableStateOf(false) }
    var showNoteSheet by remember { mutableStateOf(false) }
    var showMarkSheet by remember { mutableStateOf(false) }
    var showPhotoDialog by remember { mutableStateOf(false) }
    var showSketch by remember { mutableStateOf(false) }
    var noteText by remember { mutableStateOf("") }
    var markLabel by remember { mutableStateOf("") }
    // Holds the recording time captured when Mark is tapped, so the mark sheet shows and saves
    // that moment even while recording goes on.
    var markSeconds by remember { mutableIntStateOf(0) }
    // Shared with launchCamera and the TakePicture callback. The file must be set before the
    // camera is launched so the callback can find it afterwards.
    val photoFile = remember { mutableStateOf<File?>(null) }
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    val defaultTitle = remember {
        val zhDate = SimpleDateFormat(
            "M月d日",
            if (AppSettings.getLanguage() == "en") Locale.ENGLISH else Locale.CHINA
        ).format(Date())
        val enDate = SimpleDateFormat("MMM d", Locale.ENGLISH).format(Date())
        localizedText(context, zhDate, enDate)
    }

    // Keep the screen awake while this screen is shown.
    DisposableEffect(activity) {
        // The flag is added when this screen enters composition and cleared in onDispose when it
        // leaves. Because the effect is keyed on activity, a different activity instance makes it
        // clear and then re-add the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose { activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    }

    // The image is added only if the camera reports that it saved the picture and a file was
    // recorded. Both shared values are cleared in every case, so a cancelled capture leaves
    // nothing stale behind.
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = photoFile.value
        if (saved && file != null) viewModel.addImage(file)
        photoFile.value = null
        photoUri.value = null
    }
    // ImageResultHandler is built with the view model, the context and 0, and receives the list of
    // picked content URIs.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents(), ImageResultHandler(viewModel, context, 0))
    // When permission is granted, the camera launches right away. When it is denied, nothing
    // happens and the photo dialog is already closed.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchCamera(context, takePictureLauncher, photoFile, photoUri)
    }
    val micPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        micPermissionRequested = true
        // A second ImageResultHandler, built with 1, is invoked directly with the grant result.
        // The flag is set first so the start-up effect knows the request already ran.
        ImageResultHandler(viewModel, context, 1)(granted)
    }
    // Keyed on Unit, this runs once each time the screen enters composition. It starts recording
    // at once if RECORD_AUDIO is already granted, and otherwise asks for it unless a request has
    // already completed.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            viewModel.startRecording()
        } else if (!micPermissionRequested) {
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    Box(Modifier.fillMaxSize().background(backgroundColor())) {
        Column(
            Modifier.fillMaxSize()
                .systemBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 18.dp)
        ) {
            Box(Modifier.fillMaxWidth().padding(bottom = 12.dp), contentAlignment = Alignment.Center) {
                ScreenHandle(highlighted = false)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PrimaryLabelButton(sourceDisplayName(state.audioSource)) { showSourcePicker = true }
                // The prefix is localized, and the language key is turned into a display name by
                // localizeLanguageName.
                val languageLabel = localizedString("语言:", "Language:") + localizeLanguageName(context, state.language)
                SecondaryLabelButton(languageLabel) { showLanguageSheet = true }
            }
            Spacer(Modifier.height(14.dp))
            Row(Modifier.fillMaxWidth().height(184.dp).clip(RoundedCornerShape(28.dp))) {
                Box(
                    Modifier.fillMaxHeight().weight(0.45f).background(HeroBrush),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Draws the image given by this fixed resource id at 95% of the hero panel's
                    // height. It is aligned to the bottom by the Box.
                    AppImage(2131165354, Modifier.fillMaxHeight(0.95f))
                    // The REC badge appears only in the Recording phase. It is hidden while paused
                    // or processing.
                    if (recording) {
                        Row(
                            Modifier.align(Alignment.TopStart)
                                .padding(12.dp)
                                .clip(RoundedCornerShape(999.dp))
                                .background(Color.White.copy(alpha = 0.24f))
                                .padding(horizontal = 9.dp, vertical = 5.dp),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(Modifier.size(7.dp).clip(CircleShape).background(RecDotColor))
                            Text("REC", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                Column(
                    Modifier.fillMaxHeight().weight(0.55f).background(surfaceColor()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Order matters: processing is checked first, so it wins over the other flags.
                    // Any other phase shows Ready.
                    val statusText = when {
                        processing -> localizedString("处理中…", "Processing…")
                        paused -> localizedString("已暂停", "Paused")
                        recording -> localizedString("录音中…", "Recording…")
                        else -> localizedString("待命", "Ready")
                    }
                    Text(statusText, color = textColor(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(14.dp))
                    LevelMeter(
                        level = if (recording) waveTick.level else 0f,
                        peak = if (recording) waveTick.peak else 0f,
                        phase = waveTick.phase,
                        modifier = Modifier.size(width = 150.dp, height = 46.dp)
                    )
                }
            }
            Spacer(Modifier.height(18.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    formatDuration(state.durationSeconds),
                    color = mutedTextColor(),
                    style = MaterialTheme.typography.bodySmall
                )
                Box(Modifier.weight(1f).height(5.dp).clip(RoundedCornerShape(3.dp)).background(trackColor())) {
                    Box(
                        Modifier.fillMaxHeight()
                            .fillMaxWidth(if (active) waveTick.level.coerceIn(0f, 1f) * 0.85f + 0.1f else 0f)
                            .clip(RoundedCornerShape(3.dp))
                            .background(accentColor())
                    )
                }
            }
            Spacer(Modifier.height(22.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(22.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ActionButton(
                    AssistantIcon.Close,
                    onClick = { viewModel.cancel() },
                    enabled = !processing,
                    contentDescription = localizedString("取消", "Cancel")
                )
                // Paused shows Resume with a play icon, and Recording shows Pause. Any other phase
                // shows Record with a mic icon.
                val toggleIcon = if (paused) AssistantIcon.PlaySolid else if (recording) AssistantIcon.Pause else AssistantIcon.Mic
                val toggleLabel = when {
                    paused -> localizedString("继续", "Resume")
                    recording -> localizedString("暂停", "Pause")
                    else -> localizedString("录音", "Record")
                }
                ActionButton(
                    toggleIcon,
                    onClick = { if (active) viewModel.togglePause() else viewModel.startRecording() },
                    style = ButtonStyle.Primary,
                    enabled = !processing,
                    contentDescription = toggleLabel
                )
                ActionButton(
                    AssistantIcon.Stop,
                    onClick = { viewModel.stopRecording() },
                    style = ButtonStyle.Danger,
                    enabled = active && !processing,
                    contentDescription = localizedString("停止", "Stop")
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The label shows the mark count once there is at least one mark. For example, 3
                // marks gives "Marks 3" in English.
                val markText = if (state.marks.isEmpty()) {
                    localizedString("标记重点", "Mark")
                } else {
                    localizedString("标记 ${state.marks.size}", "Marks ${state.marks.size}")
                }
                LabeledIconButton(
                    AssistantIcon.Pin, markText, MarkBackground, accentColor(), active && !processing,
                    Modifier.weight(1f)
                ) {
                    // Captures the duration at the moment of the tap and clears any earlier label
                    // before the sheet opens.
                    markSeconds = state.durationSeconds
                    markLabel = ""
                    showMarkSheet = true
                }
                LabeledIconButton(
                    AssistantIcon.Pen, localizedString("添加笔记", "Add note"), NoteBackground, NoteTint, !processing,
                    Modifier.weight(1f)
                ) { showNoteSheet = true }
                val photoText = if (state.imagePaths.isEmpty()) {
                    localizedString("拍照", "Photo")
                } else {
                    localizedString("图片 ${state.imagePaths.size}", "Images ${state.imagePaths.size}")
                }
                LabeledIconButton(
                    AssistantIcon.Camera, photoText, PhotoBackground, PhotoTint, !processing,
                    Modifier.weight(1f)
                ) { showPhotoDialog = true }
            }
            if (processing) {
                Spacer(Modifier.height(16.dp))
                Text(
                    localizedString("正在整理录音，马上为你生成笔记…", "Wrapping up — generating your note…"),
                    Modifier.fillMaxWidth(),
                    color = mutedTextColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                Spacer(Modifier.height(16.dp))
                // During recording, the hint names the current audio source. In other
                // non-processing phases, the hint is whatever message the view model put in the
                // state.
                val hint = when {
                    paused -> localizedString("录音已暂停，点击继续恢复录音", "Recording paused. Tap Resume to continue.")
                    recording -> localizedString(
                        "正在使用 ${sourceDisplayName(state.audioSource)} 录制，结束后会自动生成笔记",
                        "Recording with ${sourceDisplayName(state.audioSource)}. A note will be generated after stopping."
                    )
                    else -> state.message
                }
                Text(
                    hint,
                    Modifier.fillMaxWidth(),
                    color = mutedTextColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The summary chip appears only when at least one of marks, manual notes or images
            // exists.
            if (state.marks.isNotEmpty() || state.manualNotes.isNotEmpty() || state.imagePaths.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // Only non-empty counts are appended. For example, 2 marks, 0 notes and 3 images
                // give "2 marks  3 images" in English.
                val summary = buildString {
                    if (state.marks.isNotEmpty()) {
                        append(localizedString("标记 ${state.marks.size} 个  ", "${state.marks.size} marks  "))
                    }
                    if (state.manualNotes.isNotEmpty()) {
                        append(localizedString("手记 ${state.manualNotes.size} 条  ", "${state.manualNotes.size} notes  "))
                    }
                    if (state.imagePaths.isNotEmpty()) {
                        append(localizedString("图片 ${state.imagePaths.size} 张", "${state.imagePaths.size} images"))
                    }
                }
                CaptionText(summary)
            }
        }
        // The dialog turns off the platform default width so ActionSheet can set its own 220dp
        // width. Each choice closes the dialog before it starts its action.
        if (showPhotoDialog) {
            Dialog(
                onDismissRequest = { showPhotoDialog = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                ActionSheet(
                    onTakePhoto = {
                        showPhotoDialog = false
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            launchCamera(context, takePictureLauncher, photoFile, photoUri)
                        } else {
                            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    },
                    onChooseGallery = {
                        showPhotoDialog = false
                        galleryLauncher.launch("image/*")
                    },
                    onSketch = {
                        showPhotoDialog = false
                        showSketch = true
                    }
                )
            }
        }
    }
    if (showSketch) {
        // Saving passes the sketch and the context to the view model and then closes the dialog.
        // Dismissing just closes it.
        SketchNoteDialog(
            title = localizedString("录音手绘备注", "Recording sketch note"),
            onDismiss = { showSketch = false },
            onSave = { sketch ->
                viewModel.addSketch(context, sketch)
                showSketch = false
            }
        )
    }
    if (showSourcePicker) {
        // The source picker reports the chosen key to setAudioInput and closes itself on
        // selection. A dismiss gesture also closes it.
        LanguageDialog(state.audioSource, { viewModel.setAudioInput(it) }, { showSourcePicker = false })
    }
    if (showLanguageSheet) {
        ModalBottomSheet(onDismissRequest = { showLanguageSheet = false }, containerColor = backgroundColor()) {
            languageOptions(context).forEach { option ->
                OptionRow(option.label, option.key == state.language) {
                    viewModel.setRecognitionLanguage(option.key)
                    showLanguageSheet = false
                }
            }
        }
    }
    if (showMarkSheet) {
        ModalBottomSheet(onDismissRequest = { showMarkSheet = false }, containerColor = backgroundColor()) {
            // Shows the captured time, not the live duration, so the heading matches what
            // addMarker will receive.
            BodyText(formatDuration(markSeconds))
            OutlinedTextField(
                value = markLabel,
                onValueChange = { markLabel = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            )
            ActionItem(localizedString("标记重点", "Mark")) {
                // The label may be empty. It is passed as typed.
                viewModel.addMarker(markSeconds, markLabel)
                showMarkSheet = false
            }
        }
    }
    if (showNoteSheet) {
        ModalBottomSheet(onDismissRequest = { showNoteSheet = false }, containerColor = backgroundColor()) {
            OutlinedTextField(
                value = noteText,
                onValueChange = { noteText = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            )
            ActionItem(localizedString("添加笔记", "Add note")) {
                // The text field is cleared after the note is added, but it is kept when the sheet
                // is just dismissed, so a half-typed note survives closing the sheet.
                viewModel.addManualNote(noteText)
                noteText = ""
                showNoteSheet = false
            }
        }
    }
}

/**
 * Creates a uniquely named JPEG path in the cache directory and exposes it through FileProvider.
 * Both values are stored before the launcher starts, because the TakePicture result callback reads
 * them back.
 */
fun launchCamera(
    context: Context,
    launcher: ActivityResultLauncher<Uri>,
    photoFile: MutableState<File?>,
    photoUri: MutableState<Uri?>
) {
    // The millisecond timestamp keeps each capture's file name distinct, so a new photo does not
    // overwrite an earlier one still held by the view model.
    val file = File(context.cacheDir, "record_photo_${System.currentTimeMillis()}.jpg")
    // parentFile is the cache directory itself. mkdirs creates it if it is missing and does
    // nothing if it already exists.
    file.parentFile?.mkdirs()
    // The authority string must match a FileProvider declared for this app, or getUriForFile
    // throws.
    val uri = FileProvider.getUriForFile(context, "com.altalio.app.fileprovider", file)
    photoFile.value = file
    photoUri.value = uri
    launcher.launch(uri)
}

@Composable
fun RecordingRoute(onDone: (String?) -> Unit, viewModel: RecordingViewModel = recordingViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the note id, this runs again whenever the id changes. It calls onDone only for a
    // non-null id.
    LaunchedEffect(uiState.finishedNoteId) {
        uiState.finishedNoteId?.let { onDone(it) }
    }
    // Keyed on the flag, this fires when cancelled becomes true. onDone receives null so the
    // caller can tell cancellation apart from a finished note.
    LaunchedEffect(uiState.cancelled) {
        if (uiState.cancelled) onDone(null)
    }
    // A recordUiMode value of "sheet" selects ScreenContent. Any other value uses
    // RecordingContent.
    if (AppSettings.recordUiMode.value == "sheet") {
        ScreenContent(viewModel, uiState)
    } else {
        RecordingContent(viewModel, uiState)
    }
}

@Composable
fun ActionSheet(onTakePhoto: () -> Unit, onChooseGallery: () -> Unit, onSketch: () -> Unit) {
    Surface(
        Modifier.width(220.dp),
        shape = RoundedCornerShape(CardCornerRadius),
        color = surfaceColor(),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        // PhotoSourceContent is built with the three callbacks and 1, and the result is invoked
        // right away inside this Surface.
        PhotoSourceContent(onTakePhoto, onChooseGallery, onSketch, 1)()
    }
}

@Composable
fun ActionItem(text: String, onClick: () -> Unit) {
    // A full-width clickable row with a transparent background, used as the confirm action in the
    // mark and note sheets.
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), color = Color.Transparent) {
        Text(text, Modifier.padding(horizontal = 20.dp, vertical = 16.dp), color = textColor())
    }
}

@Composable
fun CaptionText(text: String) {
    Surface(shape = RoundedCornerShape(CardCornerRadius), color = SummaryBackground) {
        Text(
            text,
            Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            color = mutedTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun LabeledIconButton(
    glyph: AssistantIcon,
    label: String,
    background: Color,
    tint: Color,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Disabled buttons are drawn at 45% opacity, and their click is turned off through clickable's
    // enabled flag rather than by removing the modifier.
    Column(
        modifier.alpha(if (enabled) 1f else 0.45f)
            .clip(RoundedCornerShape(16.dp))
            .background(surfaceColor(), RectangleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconGlyph(glyph, background, tint, size = 40.dp, padding = 13.dp, contentDescription = label)
        Text(label, color = textColor(), fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
    }
}

@Composable
fun OptionRow(label: String, checked: Boolean, onClick: () -> Unit) {
    // Unlike SelectableRow, this row is always clickable. It shows the check mark whenever checked
    // is true.
    Row(
        Modifier.fillMaxWidth().clickable { onClick() }.padding(horizontal = 22.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, style = MaterialTheme.typography.bodyLarge)
        if (checked) {
            CheckIcon(AssistantIcon.Check, Modifier.size(16.dp), accentColor())
        }
    }
}

@Composable
fun BodyText(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
fun SecondaryLabelButton(text: String, onClick: () -> Unit) {
    // A pill button that uses the language icon slot. It is used for the recognition language
    // label.
    StyledPillButton(text, languageIconSlot, onClick)
}

/**
 * A fixed 114x36dp pill with the icon and a single-line label centred inside it. Longer labels are
 * cut to one line.
 */
@Composable
fun StyledPillButton(label: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.width(114.dp).height(36.dp),
        shape = RoundedCornerShape(999.dp),
        color = surfaceColor()
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            icon()
            Text(label, color = textColor(), maxLines = 1)
        }
    }
}

@Composable
fun PrimaryLabelButton(text: String, onClick: () -> Unit) {
    // A pill button that uses the microphone icon slot. It is used for the current audio source
    // label.
    StyledPillButton(text, sourceIconSlot, onClick)
}

@Composable
fun LevelMeter(level: Float, peak: Float, phase: Float, modifier: Modifier) {
    // WaveformDrawer is built from the three values and used as the Canvas draw lambda, so a
    // change in any value recomposes with a new drawer.
    Canvas(modifier, onDraw = WaveformDrawer(level, peak, phase))
}

@Composable
fun micSourceLabel(input: MicSource): String = when (input) {
    MicSource.PHONE_MIC -> localizedString("手机麦克风", "Phone mic")
    MicSource.WIRED_HEADSET -> localizedString("耳机麦克风", "Headset mic")
    MicSource.BLUETOOTH -> localizedString("蓝牙麦克风", "Bluetooth mic")
}

@Composable
fun sourceDisplayName(source: String): String = micSourceLabel(parseMicSource(source))

/** The route's view model: the application context and a repository on the app's one ApiService. */
@Composable
fun recordingViewModel(): RecordingViewModel {
    val appContext = LocalContext.current.applicationContext
    // The factory lambda runs only when the ViewModel store has no instance yet, so the repository
    // and service are created once per owner rather than on every recomposition.
    return viewModel { RecordingViewModel(appContext, NoteRepository(ApiServiceFactory.create())) }
}
