/*
 * Shows a screen that records the display through ScreenRecorder, uploads the resulting file and
 * waits for the server to process it. The Start button checks the RECORD_AUDIO permission, asks
 * for screen-capture consent and hands the granted result to ScreenRecorder.start. The screen
 * reads the recorder's state flow, which drives a start time, a ticking timer and, once a stopped
 * take has an output file, a call to uploadAudioNote. uploadAudioNote writes to the shared isBusy
 * and status states, which disable the buttons, block the back action and fill the status card.
 * onDone receives the note id, or an empty string when the user skips.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.data.repository.NoteRepository
import app.recorder.ScreenRecorder
import app.storage.authToken as lastBearerToken
import app.util.ComposeComponents as AppTheme
import app.util.ScreenTopBar as TitledSection
import com.altalio.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun ScreenRecordingContent(onDone: (String) -> Unit, onCancel: () -> Unit) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one repository for the life of this composition, so recompositions do not
    // build a new service.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val mediaProjectionManager = remember { ctx.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager }
    // Each new recorder state recomposes the screen and restarts the effect keyed on it below.
    val recorderState by ScreenRecorder.state.collectAsState()

    val isRecording = remember { mutableStateOf(false) }
    val isBusy = remember { mutableStateOf(false) }
    // Zero means this screen has not seen a take start; the upload check relies on that.
    val startedAt = remember { mutableLongStateOf(0L) }
    val elapsedSeconds = remember { mutableIntStateOf(0) }
    val status = remember { mutableStateOf(ctx.getString(R.string.screen_recording_status_hint)) }

    // A grant only closes the dialog, so the user taps Start again to reach the capture consent; a
    // denial replaces the status text.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) status.value = ctx.getString(R.string.screen_recording_permission_denied)
    }
    val projectionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled consent or a missing result intent leaves the recorder idle and shows the
        // denial message.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            ScreenRecorder.start(ctx, result.resultCode, data)
        } else {
            status.value = ctx.getString(R.string.screen_recording_permission_denied)
        }
    }

    // Follows the recorder: tracks when recording starts and uploads the file once it stops.
    LaunchedEffect(recorderState) {
        val recording = recorderState.isRecording
        // Only the switch from idle to recording resets the clock, so repeated states during one
        // take do not restart the timer.
        if (recording && !isRecording.value) {
            startedAt.longValue = System.currentTimeMillis()
            elapsedSeconds.intValue = 0
        }
        isRecording.value = recording
        val output = recorderState.outputFile
        // The isBusy check keeps a repeated recorder state from starting a second upload while one
        // is still running.
        // Only a take that this screen saw start (startedAt set) is uploaded, so a reopened screen
        // does not send the last stopped take again.
        if (!recording && output != null && !isBusy.value && startedAt.longValue != 0L) {
            scope.launch {
                uploadAudioNote(ctx, isBusy, status, repository, onDone, output, elapsedSeconds.intValue)
            }
        }
    }

    // Keyed on the recording flag: when it turns false the coroutine is cancelled, the loop ends
    // and elapsedSeconds keeps the value that is sent with the upload.
    LaunchedEffect(isRecording.value) {
        if (!isRecording.value) return@LaunchedEffect
        while (true) {
            delay(1000L)
            // The value comes from the wall clock rather than from counting ticks, so drift in
            // delay does not add up; a start 3,400 ms ago gives 3.
            elapsedSeconds.intValue = ((System.currentTimeMillis() - startedAt.longValue) / 1000L).toInt()
        }
    }

    // Leaving the screen mid-take stops the recorder, so capture does not outlive the screen.
    DisposableEffect(Unit) {
        onDispose {
            if (isRecording.value) ScreenRecorder.stop(ctx)
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppTheme.background())) {
        TitledSection(stringResource(R.string.source_video), {
            // While an upload runs, back shows the current status as a toast instead of leaving.
            if (isBusy.value) {
                Toast.makeText(ctx, status.value, Toast.LENGTH_SHORT).show()
            } else {
                onCancel()
            }
        })
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 18.dp, end = 18.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(R.string.screen_recording_tip), color = AppTheme.tertiaryTextColor())
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(24.dp), color = AppTheme.cardColor()) {
                Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(status.value)
                    // Minutes and seconds from the elapsed total; for example, 125 seconds gives
                    // "02:05".
                    Text("%02d:%02d".format(elapsedSeconds.intValue / 60, elapsedSeconds.intValue % 60))
                }
            }
            // One button both starts and stops. It stops while recording and otherwise goes
            // through the permission and consent steps. It is disabled while busy.
            Button(
                onClick = {
                    if (isRecording.value) {
                        ScreenRecorder.stop(ctx)
                    } else if (!isBusy.value) {
                        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        } else {
                            // Clears any earlier denial or error text before the consent dialog
                            // opens.
                            status.value = ctx.getString(R.string.screen_recording_status_hint)
                            projectionLauncher.launch(mediaProjectionManager.createScreenCaptureIntent())
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isBusy.value,
                shape = RoundedCornerShape(999.dp),
            ) {
                Text(stringResource(if (isRecording.value) R.string.screen_recording_stop else R.string.screen_recording_start))
            }
            OutlinedButton(
                onClick = { onDone("") },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isBusy.value,
                shape = RoundedCornerShape(999.dp),
            ) {
                Text(stringResource(R.string.screen_recording_skip))
            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Surface(shape = RoundedCornerShape(12.dp), color = AppTheme.hintColor()) {
                    Text(stringResource(R.string.screen_recording_note), modifier = Modifier.padding(12.dp))
                }
            }
        }
    }
}

// Uploads the recording, then polls the processing status once a second for up to 120 tries.
internal suspend fun uploadAudioNote(
    ctx: Context,
    isBusy: MutableState<Boolean>,
    status: MutableState<String>,
    repository: NoteRepository,
    onDone: (String) -> Unit,
    audioFile: File,
    durationSeconds: Int,
) {
    // With no token, the function returns before marking the screen busy and nothing is uploaded.
    if (lastBearerToken.isNullOrBlank()) {
        isBusy.value = false
        status.value = ctx.getString(R.string.upload_requires_login)
        return
    }
    isBusy.value = true
    status.value = ctx.getString(R.string.upload_preparing)
    // runCatching turns both a thrown upload error and a missing note id into a failure; error()
    // uses the server message, or the fallback text when that message is blank.
    val created = runCatching {
        val uploadResult = repository.uploadAudio(audioFile, durationSeconds)
        uploadResult.data?.noteId
            ?: error(uploadResult.message.ifBlank { ctx.getString(R.string.unknown_error) })
    }
    created.onSuccess { noteId ->
        status.value = ctx.getString(R.string.upload_processing_started)
        repeat(120) {
            delay(1000L)
            // A poll that throws or returns no data is skipped but still uses up one of the 120
            // tries.
            val process = runCatching { repository.api.processStatus(noteId).data }.getOrNull()
            if (process != null) {
                // The status shows the server's message, or the raw status string when there is no
                // message.
                status.value = process.message ?: process.status
                if (process.status == "completed") {
                    isBusy.value = false
                    onDone(noteId)
                    return
                }
                // On a failed status the note id is not passed to onDone, so the screen stays open
                // with the error text.
                if (process.status == "failed") {
                    isBusy.value = false
                    status.value = ctx.getString(R.string.result_status_prefix) + ": " + (process.message ?: process.status)
                    return
                }
            }
        }
        // After 120 tries, about two minutes, without a final status, onDone still receives the
        // note id.
        isBusy.value = false
        onDone(noteId)
    }
    // On an upload failure the busy flag is cleared so the buttons work again, and onDone is not
    // called.
    created.onFailure { cause ->
        isBusy.value = false
        status.value = ctx.getString(R.string.result_status_prefix) + ": " + (cause.message ?: ctx.getString(R.string.unknown_error))
    }
}
