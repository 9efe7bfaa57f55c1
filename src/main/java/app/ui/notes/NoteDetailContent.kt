/*
 * Builds the note detail screen's body as one of two Compose panels. The first is a page capture
 * panel that lists captured pages as chips and drives capture, import, removal and submission. The
 * second is an audio player panel that shows progress, a seek slider, play and speed controls,
 * saving and retrying. NoteDetailContent picks the panel by which secondary constructor runs: each
 * one wraps the matching private composable in a lambda over all its arguments, and invoke()
 * renders it. Apart from the chip row's scroll state, neither panel owns state; all of it arrives
 * as caller-owned MutableState holders that the panels read while composing and pass on to action
 * functions.
 */
package app.ui.notes

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.NoteRepository
import app.ui.camera.CaptureButtonLabel
import app.ui.capture.CapturedPage
import app.ui.capture.PageChipLabel
import app.ui.capture.capturePage
import app.ui.common.isBusy
import app.ui.components.PlaybackInfoSection
import app.ui.components.PlaybackProgress
import app.util.ComposeComponents.accentColor
import app.ui.components.formatPlaybackTime
import app.ui.components.isFailedStatus
import app.ui.components.isPlayerReady
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.titleColor as titleTextColor
import app.ui.labels.ImportPagesLabel
import app.ui.labels.RemovePageLabel
import app.ui.labels.SubmitPagesLabel
import app.storage.localizedString
import app.storage.localizedString as localizedText
import app.ui.pages.pickPages
import app.ui.pages.submitPages
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope

/**
 * Note screen content: the page capture panel or the audio player panel,
 * depending on which constructor built it.
 */
class NoteDetailContent private constructor(
    private val content: @Composable () -> Unit,
) {
    /**
     * Capture-panel constructor. Nothing is read here; the arguments are only captured, so state
     * holders are read when invoke() composes the panel. The star-projected holders and launchers
     * are never read by the panel itself, only forwarded to the action functions.
     */
    constructor(
        context: Context,
        pages: MutableState<List<CapturedPage>>,
        selectedPageIndex: MutableState<Int?>,
        previewImage: MutableState<*>,
        recognizedText: MutableState<*>,
        editedText: MutableState<*>,
        errorMessage: MutableState<*>,
        infoMessage: MutableState<*>,
        permissionLauncher: ManagedActivityResultLauncher<*, *>,
        cameraLauncher: ManagedActivityResultLauncher<*, *>,
        galleryLauncher: ManagedActivityResultLauncher<*, *>,
        busy: MutableState<Boolean>,
        pendingPhotoUri: MutableState<*>,
        photoFiles: MutableState<*>,
        scope: CoroutineScope,
        noteId: String,
        repository: NoteRepository,
        onDone: (NoteDto) -> Unit,
        uploadProgress: MutableState<*>,
    ) : this({
        // The lambda closes over the constructor arguments, so one NoteDetailContent instance
        // always renders with the same holder objects, whatever values they later take.
        PageCapturePanel(
            context,
            pages,
            selectedPageIndex,
            previewImage,
            recognizedText,
            editedText,
            errorMessage,
            infoMessage,
            permissionLauncher,
            cameraLauncher,
            galleryLauncher,
            busy,
            pendingPhotoUri,
            photoFiles,
            scope,
            noteId,
            repository,
            onDone,
            uploadProgress,
        )
    })

    /**
     * Audio-panel constructor. noteState may hold null until a note is available, and currentAudio
     * may be null when nothing is selected; the panel handles both cases rather than requiring
     * them here.
     */
    constructor(
        audioSources: List<PlayableAudio>,
        currentAudio: PlayableAudio?,
        playbackInfo: PlaybackInfo,
        noteId: String,
        scope: CoroutineScope,
        context: Context,
        repository: NoteRepository,
        noteState: MutableState<NoteDto?>,
        statusMessage: MutableState<String>,
        position: MutableIntState,
        duration: MutableIntState,
        playerReady: MutableState<Boolean>,
        player: MutableState<*>,
        savedPosition: MutableIntState,
        playing: MutableState<Boolean>,
        speedState: MutableState<Float>,
        loading: MutableState<Boolean>,
        downloadProgress: MutableIntState,
        message: MutableState<String>,
    ) : this({
        AudioPlayerPanel(
            audioSources,
            currentAudio,
            playbackInfo,
            noteId,
            scope,
            context,
            repository,
            noteState,
            statusMessage,
            position,
            duration,
            playerReady,
            player,
            savedPosition,
            playing,
            speedState,
            loading,
            downloadProgress,
            message,
        )
    })

    /**
     * Must be called from a composable context; each call emits the panel chosen at construction
     * into the caller's composition.
     */
    @Composable
    operator fun invoke() {
        content()
    }
}

@Composable
private fun AudioPlayerPanel(
    audioSources: List<PlayableAudio>,
    currentAudio: PlayableAudio?,
    playbackInfo: PlaybackInfo,
    noteId: String,
    scope: CoroutineScope,
    context: Context,
    repository: NoteRepository,
    noteState: MutableState<NoteDto?>,
    statusMessage: MutableState<String>,
    position: MutableIntState,
    duration: MutableIntState,
    playerReady: MutableState<Boolean>,
    player: MutableState<*>,
    savedPosition: MutableIntState,
    playing: MutableState<Boolean>,
    speedState: MutableState<Float>,
    loading: MutableState<Boolean>,
    downloadProgress: MutableIntState,
    message: MutableState<String>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Falls back to the localized "Audio playback" pair when noteState holds no note, or its
        // title is null, so the heading is never empty.
        Text(
            noteState.value?.title ?: localizedText("\u5f55\u97f3\u64ad\u653e", "Audio playback"),
            color = titleTextColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Cases are checked in order. A loaded note with no sources shows the missing-URL notice,
        // even if currentAudio is set. Otherwise the current audio's label is shown, and failing
        // that, the status message. For example, empty sources with noteState still null falls
        // through to statusMessage.
        Text(
            if (audioSources.isEmpty() && noteState.value != null) {
                localizedText(
                    "\u8fd9\u6761\u7b14\u8bb0\u6709\u5f55\u97f3\u4fe1\u606f\uff0c\u4f46\u540e\u7aef\u6ca1\u6709\u8fd4\u56de\u53ef\u64ad\u653e\u7684\u97f3\u9891\u5730\u5740",
                    "This note has audio metadata, but no playable audio URL was returned.",
                )
            } else if (currentAudio != null) {
                currentAudio.label
            } else {
                statusMessage.value
            },
            color = secondaryTextColor(),
            fontSize = 13.sp,
        )
        // A missing note or a null audioDuration counts as 0, so the flag stays false; it turns
        // true at 1800 or more.
        val longAudio = (noteState.value?.audioDuration ?: 0) >= 1800
        PlaybackInfoSection(playbackInfo, longAudio)
        // The fraction is position over duration. For example, 30 of 120 gives 0.25. A duration of
        // 0 or less yields 0f instead of dividing by zero, and coerceIn caps the value at 1f if
        // the position runs past the duration.
        PlaybackProgress(
            if (duration.intValue <= 0) 0f
            else (position.intValue.toFloat() / duration.intValue).coerceIn(0f, 1f)
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both labels read the same int holders as the bar and slider, so all three update
            // together when position or duration changes.
            Text(formatPlaybackTime(position.intValue), color = secondaryTextColor(), fontSize = 12.sp)
            // The weighted spacer takes all free width, pushing the duration label to the right
            // edge.
            Spacer(Modifier.weight(1f))
            Text(formatPlaybackTime(duration.intValue), color = secondaryTextColor(), fontSize = 12.sp)
        }
        // Dragging only writes the new value into position, which moves the bar and time label at
        // once. The actual seek runs once, when the drag ends, through seekToPosition. That
        // callback is rebuilt when currentAudio or noteId change, so it never seeks the previous
        // audio. The slider stays disabled until the player reports ready and a positive duration
        // is known.
        Slider(
            value = position.intValue.toFloat(),
            onValueChange = remember { { value: Float -> position.intValue = value.toInt() } },
            enabled = isPlayerReady(playerReady) && duration.intValue > 0,
            // The range never collapses to zero, even before the duration is known.
            valueRange = 0f..duration.intValue.coerceAtLeast(1).toFloat(),
            onValueChangeFinished = remember(currentAudio, noteId) {
                { seekToPosition(position, player, playerReady, duration, currentAudio, noteId, savedPosition) }
            },
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Enabled from playerReady.value alone, unlike the slider, which also needs a known
            // duration. The cached click handler is keyed on currentAudio and noteId; the state
            // holders are passed as objects, so they need no key.
            Button(
                onClick = remember(currentAudio, noteId) {
                    {
                        togglePlayback(
                            player,
                            playerReady,
                            playing,
                            currentAudio,
                            noteId,
                            duration,
                            position,
                            savedPosition,
                            speedState,
                        )
                    }
                },
                enabled = playerReady.value,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
            ) {
                // The label receives the playing holder and so follows it without the button
                // itself reading it.
                PlayPauseLabel(playing)
            }
            // The four speeds are fixed. Each button's handler is cached per speed value and
            // passes that value with speedState and the player holder to setPlaybackSpeed.
            for (speed in listOf(0.75f, 1.0f, 1.25f, 1.5f)) {
                TextButton(
                    onClick = remember(speed) { { setPlaybackSpeed(speed, speedState, player) } },
                ) {
                    SpeedLabel(speed, speedState)
                }
            }
            // The spinner appears only while loading is true, sized to sit in line with the
            // buttons.
            if (loading.value) CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
        }
        // Saving is disabled while no audio is selected. The handler is keyed on currentAudio,
        // scope and context, so it always saves the audio shown and reports through
        // downloadProgress and message.
        OutlinedButton(
            onClick = remember(currentAudio, scope, context) {
                { saveAudio(currentAudio, scope, noteState, downloadProgress, context, message) }
            },
            enabled = currentAudio != null,
            shape = RoundedCornerShape(16.dp),
        ) {
            SaveAudioLabel()
        }
        // The retry button exists only while isFailedStatus accepts the note's status; a null note
        // passes null to that check.
        if (isFailedStatus(noteState.value?.status)) {
            OutlinedButton(
                onClick = remember(scope, context, repository, noteId) {
                    { retryProcessing(repository, context, noteId, message, noteState, scope) }
                },
                shape = RoundedCornerShape(16.dp),
            ) {
                RetryLabel()
            }
        }
        // Blank messages, including the empty string, render nothing, so no gap is left in the
        // column.
        if (!message.value.isBlank()) {
            Text(message.value, color = secondaryTextColor(), fontSize = 13.sp)
        }
    }
}

@Composable
private fun PageCapturePanel(
    context: Context,
    pages: MutableState<List<CapturedPage>>,
    selectedPageIndex: MutableState<Int?>,
    previewImage: MutableState<*>,
    recognizedText: MutableState<*>,
    editedText: MutableState<*>,
    errorMessage: MutableState<*>,
    infoMessage: MutableState<*>,
    permissionLauncher: ManagedActivityResultLauncher<*, *>,
    cameraLauncher: ManagedActivityResultLauncher<*, *>,
    galleryLauncher: ManagedActivityResultLauncher<*, *>,
    busy: MutableState<Boolean>,
    pendingPhotoUri: MutableState<*>,
    photoFiles: MutableState<*>,
    scope: CoroutineScope,
    noteId: String,
    repository: NoteRepository,
    onDone: (NoteDto) -> Unit,
    uploadProgress: MutableState<*>,
) {
    // Columns of this panel use tighter padding and spacing than the audio panel.
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The count is read from pages on each composition. For example, three pages gives "3
        // page(s) captured".
        Text(
            localizedString(
                context,
                "\u5df2\u62cd ${pages.value.size} \u9875",
                "${pages.value.size} page(s) captured",
            ),
            color = titleTextColor(),
            fontWeight = FontWeight.SemiBold,
        )
        // With pages present, a horizontally scrolling chip row replaces the first-page hint, so
        // any number of chips fits the width.
        if (pages.value.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each chip's handler is cached per page object and context. It hands selectPage
                // the page itself, not its index, together with the preview, text and message
                // holders it updates. The index goes only to the label, which compares it against
                // selectedPageIndex.
                pages.value.forEachIndexed { index, page ->
                    AssistChip(
                        onClick = remember(context, page) {
                            {
                                selectPage(
                                    page,
                                    context,
                                    pages,
                                    selectedPageIndex,
                                    previewImage,
                                    recognizedText,
                                    editedText,
                                    errorMessage,
                                    infoMessage,
                                )
                            }
                        },
                        label = { PageChipLabel(page, context, index, selectedPageIndex) },
                    )
                }
            }
        } else {
            Text(
                localizedString(
                    context,
                    "\u70b9\u51fb\u62cd\u6444\u7b2c\u4e00\u9875\uff0c\u4e4b\u540e\u53ef\u7ee7\u7eed\u62cd\u4e0b\u4e00\u9875\u3002",
                    "Capture the first page, then keep adding pages.",
                ),
                color = secondaryTextColor(),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The two buttons in this row share the width equally through weight(1f). Capture
            // hands both launchers to capturePage, together with pendingPhotoUri and photoFiles
            // for the photo being taken and errorMessage for failures. The cached handler is
            // rebuilt only when context or a launcher changes.
            Button(
                onClick = remember(context, permissionLauncher, cameraLauncher) {
                    {
                        capturePage(
                            context,
                            cameraLauncher,
                            permissionLauncher,
                            pendingPhotoUri,
                            photoFiles,
                            errorMessage,
                        )
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = !isBusy(busy),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            ) {
                CaptureButtonLabel(context, pages)
            }
            // Import is blocked while busy, as capture is. Its handler only needs the gallery
            // launcher, so that is its sole key.
            OutlinedButton(
                onClick = remember(galleryLauncher) { { pickPages(galleryLauncher) } },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
                shape = RoundedCornerShape(12.dp),
            ) {
                ImportPagesLabel(context)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Removal needs a selection and an idle screen. The handler passes every holder that
            // depends on the chosen page, including uploadProgress and the messages, to
            // removeSelectedPage.
            OutlinedButton(
                onClick = remember(context) {
                    {
                        removeSelectedPage(
                            context,
                            selectedPageIndex,
                            pages,
                            previewImage,
                            recognizedText,
                            editedText,
                            uploadProgress,
                            errorMessage,
                            infoMessage,
                        )
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = !busy.value && selectedPageIndex.value != null,
                shape = RoundedCornerShape(12.dp),
            ) {
                RemovePageLabel(context)
            }
            // Submit is enabled only with at least one page and no operation running. submitPages
            // receives busy, uploadProgress and the message holders to drive during upload, and
            // onDone to receive the resulting NoteDto. The handler is rebuilt when scope, context,
            // noteId, repository or onDone change, so it never uploads under a stale note id.
            Button(
                onClick = remember(scope, context, noteId, repository, onDone) {
                    {
                        submitPages(
                            scope,
                            context,
                            pages,
                            infoMessage,
                            busy,
                            errorMessage,
                            recognizedText,
                            editedText,
                            uploadProgress,
                            noteId,
                            repository,
                            onDone,
                            photoFiles,
                        )
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = pages.value.size > 0 && !busy.value,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            ) {
                SubmitPagesLabel(context)
            }
        }
    }
}
