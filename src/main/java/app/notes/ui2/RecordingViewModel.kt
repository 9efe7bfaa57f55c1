/*
 * Holds the recording screen's state and moves it through Idle, Recording and Paused, then
 * Processing and back to Idle, driving audioRecorder at each step. While recording or after a
 * resume, one polling job runs AmplitudePollingCoroutine; starting again cancels the previous job.
 * Marks, typed notes and photo or sketch labels gather in RecordUiState while recording. On stop
 * they are joined into a summary and sent with the audio. If a note id comes back, finishedNoteId
 * becomes that id. Otherwise the audio is saved to the pending uploads and finishedNoteId becomes
 * "local_" plus the saved id, the form the status screen looks up.
 */
package app.notes.ui2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import app.storage.AppSettings
import app.storage.MediaHelper
import app.storage.VoiceRecorder
import app.storage.pickLocalizedText
import app.sync.PendingAudioSaver
import app.util2.formatDuration
import app.util2.parseMicSource
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.AudioMarkerRequest
import com.altalio.app.data.model.AudioNoteCreateResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The "record" route's state holder: it runs the microphone through [audioRecorder], keeps the
 * marks, notes and photos taken while recording, and on stop turns the audio into a note, or
 * queues it for the upload worker when the note cannot be created.
 */
class RecordingViewModel(
    @JvmField val appContext: Context,
    @JvmField val repository: NoteRepository,
) : ViewModel() {
    /**
     * Starts Idle, with the audio input and transcription language read from AppSettings once, at
     * construction.
     */
    @JvmField
    val mutableUiState = MutableStateFlow(
        RecordUiState(
            RecordPhase.Idle, 0, "", AppSettings.audioInput.value, AppSettings.transcriptionLanguage.value,
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), 0, null, false,
        )
    )
    /**
     * Gives the same flow as mutableUiState, not a read-only view.
     */
    val uiState: MutableStateFlow<RecordUiState> get() = mutableUiState
    val waveTick = MutableStateFlow(WaveTick())
    val audioRecorder = VoiceRecorder(appContext)
    /**
     * Holds at most one job; startPolling cancels the previous one before launching.
     */
    private var pollingJob: Job? = null

    fun startRecording() {
        val state = uiState.value
        // Only Idle may start, so taps while recording, paused or processing are ignored.
        if (state.phase != RecordPhase.Idle) return
        runCatching { audioRecorder.start(parseMicSource(state.audioSource)) }
            .onSuccess {
                uiState.update { it.copy(phase = RecordPhase.Recording, durationSeconds = 0, message = "") }
                RecordingActionRunner(this, 2)()
                startPolling()
            }
            .onFailure {
                // The recorder is reset after a failed start so the next attempt begins clean. The
                // phase stays Idle and the error becomes the message.
                audioRecorder.reset()
                setTitle(MediaHelper.toUserErrorMessage(appContext, it, appContext.pickLocalizedText("无法开始录音", "Could not start recording")))
            }
    }

    fun togglePause() {
        when (uiState.value.phase) {
            RecordPhase.Recording -> {
                audioRecorder.pause()
                // The elapsed seconds are captured on pause so the shown time holds still until
                // resume.
                uiState.update { it.copy(phase = RecordPhase.Paused, durationSeconds = audioRecorder.getElapsedSeconds()) }
            }
            RecordPhase.Paused -> {
                audioRecorder.resume()
                uiState.update { it.copy(phase = RecordPhase.Recording) }
                // Polling restarts on resume; Idle and Processing ignore the toggle.
                startPolling()
            }
            else -> Unit
        }
    }

    /** Stops the microphone and makes the recording a note; an empty recording is refused. */
    fun stopRecording() {
        val state = uiState.value
        if (state.phase != RecordPhase.Recording && state.phase != RecordPhase.Paused) return
        // The elapsed time is read before stop, while the recorder still has it.
        val duration = audioRecorder.getElapsedSeconds()
        val file = audioRecorder.stop()
        RecordingActionRunner(this, 3)()
        // A missing or zero-length file is deleted and no note is made; the phase returns to Idle.
        if (file == null || !file.isFile || file.length() == 0L) {
            file?.delete()
            uiState.update { it.copy(phase = RecordPhase.Idle, durationSeconds = 0) }
            setTitle(appContext.pickLocalizedText("录音文件为空，未保存", "The recording is empty and was not saved"))
            return
        }
        // Processing keeps startRecording blocked until processRecording sets Idle again.
        uiState.update { it.copy(phase = RecordPhase.Processing, durationSeconds = duration) }
        viewModelScope.launch {
            // The photo paths come from the state captured before stop and are copied, with an
            // empty location and no tags.
            ProcessRecordingCoroutine(this@RecordingViewModel, file, duration, "", ArrayList(state.imagePaths), emptyList())()
        }
    }

    suspend fun processRecording(file: File, durationSeconds: Int, locationName: String, photoPaths: ArrayList<String>, tags: List<String>) {
        val state = uiState.value
        // The text is joined with one item per line, in this order: typed notes, then marks, then
        // photo labels. Typed ["a"], marks ["b", "c"] and no photos give "a\nb\nc".
        val summary = (state.manualNotes + state.markNotes + state.photoMarks).joinToString("\n")
        // Any exception, or a reply that fails the cast, becomes null, which leads to the offline
        // path below.
        val created = runCatching {
            @Suppress("UNCHECKED_CAST")
            SubmitNoteCoroutine(this, file, durationSeconds, locationName, summary, photoPaths, tags)() as ApiResponse<AudioNoteCreateResult>
        }.getOrNull()
        val noteId = created?.data?.noteId
        if (noteId != null) {
            // Once a note id exists, a failure in this follow-up call is ignored and the note is
            // still reported as finished.
            runCatching { RecordingStartCoroutine(this, noteId)() }
            uiState.update { it.copy(phase = RecordPhase.Idle, finishedNoteId = noteId) }
            return
        }
        // The note could not be made now: the audio waits in the pending uploads for UploadAudioWorker.
        val queued = runCatching {
            PendingAudioSaver(appContext).savePendingAudio(
                file, durationSeconds, state.language, summary.ifBlank { null }, state.marks, photoPaths, null,
            )
        }
        // On success the id takes the "local_" form that refreshNoteState matches. On failure only
        // the message changes and finishedNoteId stays unset.
        uiState.update { current ->
            queued.fold(
                { current.copy(phase = RecordPhase.Idle, finishedNoteId = "local_$it", message = appContext.pickLocalizedText("网络不可用，录音已保存，联网后自动上传", "Saved offline; it uploads when the network is back")) },
                { current.copy(phase = RecordPhase.Idle, message = MediaHelper.toUserErrorMessage(appContext, it, appContext.pickLocalizedText("录音保存失败", "Could not save the recording"))) },
            )
        }
    }

    /** Discards the recording and closes the screen. */
    fun cancel() {
        reset()
        // cancelled is set only after the reset, so the screen closes with the recorder already
        // stopped.
        uiState.update { it.copy(cancelled = true) }
    }

    /** Discards the recording in progress (its file included) and goes back to idle. */
    fun reset() {
        // Read before the reset below sets the phase to Idle.
        val wasActive = uiState.value.phase == RecordPhase.Recording || uiState.value.phase == RecordPhase.Paused
        pollingJob?.cancel()
        audioRecorder.reset()
        if (wasActive) RecordingActionRunner(this, 3)()
        waveTick.value = WaveTick()
        uiState.update { it.copy(phase = RecordPhase.Idle, durationSeconds = 0) }
    }

    /**
     * Despite its name, this sets only the message shown to the user.
     */
    fun setTitle(message: String) {
        uiState.update { it.copy(message = message) }
    }

    fun setAudioInput(source: String) {
        uiState.update { it.copy(audioSource = source) }
        // Persisted under "audio_input" in the "app_settings" preferences, so the choice survives
        // the screen.
        appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("audio_input", source).apply()
    }

    fun setRecognitionLanguage(language: String) {
        AppSettings.setTranscriptionLanguage(appContext, language)
        // The language is read back from AppSettings, so the state holds whatever the setter
        // stored.
        uiState.update { it.copy(language = AppSettings.transcriptionLanguage.value) }
    }

    /** A mark at [seconds] of the recording, with an optional label. */
    fun addMarker(seconds: Int, label: String?) {
        // The label is trimmed, and a blank label becomes null.
        val text = label?.trim()?.ifBlank { null }
        // The mark stores milliseconds, so 75 seconds becomes 75000. encodeDefaults writes
        // default-valued fields too.
        val marker = markerJson.encodeToString(AudioMarkerRequest.serializer(), AudioMarkerRequest(seconds * 1000, text = text))
        uiState.update {
            // The readable mark is the formatted time, followed by the label when there is one.
            it.copy(marks = it.marks + marker, markNotes = it.markNotes + listOfNotNull(formatDuration(seconds), text).joinToString(" "))
        }
    }

    /** The pin action marks the moment that [state] shows. */
    fun togglePin(state: RecordUiState) = addMarker(state.durationSeconds, null)

    fun addManualNote(text: String) {
        // Blank input is dropped; other input is stored trimmed.
        if (text.isBlank()) return
        uiState.update { it.copy(manualNotes = it.manualNotes + text.trim()) }
    }

    /** Photos taken (fromCamera) or picked while recording; camera shots are marked at the moment they were taken. */
    fun addPhotos(paths: List<String>, fromCamera: Boolean) {
        uiState.update { current ->
            val images = current.imagePaths + paths
            // Only camera photos get labels, numbered on from cameraShots. With two shots already
            // taken, two new paths become "Photo 3" and "Photo 4", both stamped with the current
            // duration.
            val marks = if (fromCamera) paths.indices.map { "${formatDuration(current.durationSeconds)} " + appContext.pickLocalizedText("照片 ${current.cameraShots + it + 1}", "Photo ${current.cameraShots + it + 1}") } else emptyList()
            current.copy(imagePaths = images, photoMarks = current.photoMarks + marks, cameraShots = current.cameraShots + if (fromCamera) paths.size else 0)
        }
    }

    /**
     * A single file added here counts as a camera shot.
     */
    fun addImage(file: File) = addPhotos(listOf(file.absolutePath), true)

    fun importImage(context: Context, uri: Uri) = ImageResultHandler(this, context, 0)(listOf(uri))

    /** Saves a sketch drawn while recording as one of the note's images. */
    fun addSketch(context: Context, sketch: Bitmap) {
        runCatching { MediaHelper.saveBitmapToCache(context, sketch, "record_sketch") }
            .onSuccess { file ->
                uiState.update { current ->
                    val sketchNumber = current.photoMarks.size - current.cameraShots + 1
                    val label = "${formatDuration(current.durationSeconds)} " + context.pickLocalizedText("手绘备注 $sketchNumber", "Sketch note $sketchNumber")
                    current.copy(imagePaths = current.imagePaths + file.absolutePath, photoMarks = current.photoMarks + label, message = context.pickLocalizedText("已添加手绘备注", "Sketch note added"))
                }
            }
            .onFailure { setTitle(context.pickLocalizedText("手绘保存失败：", "Sketch save failed: ") + it.message.orEmpty()) }
    }

    private fun startPolling() {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch { AmplitudePollingCoroutine(this@RecordingViewModel)() }
    }

    override fun onCleared() {
        // A recording still running or paused when the ViewModel is cleared is discarded along
        // with its file.
        if (uiState.value.phase == RecordPhase.Recording || uiState.value.phase == RecordPhase.Paused) reset()
    }

    private companion object {
        /**
         * Writes default values into each marker string as well.
         */
        val markerJson = Json { encodeDefaults = true }
    }
}
