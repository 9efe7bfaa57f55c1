/*
 * Packs six different click actions into one () -> Unit. Each public constructor stores its
 * arguments in the private constructor's generic slots under a fixed kind code, and invoke casts
 * them back in that kind's branch. The slot names fit only some kinds: the screen-recording toggle
 * keeps its capture launcher in scope, and the WebView action keeps its empty text there. Kinds 0,
 * 1, 3 and 4 launch their work in a coroutine, while 2 and 5 act directly on the calling thread.
 */
package app.ui.notes

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.audio.AudioSource
import app.common.SourceConfig
import app.data.local.LocalStore
import app.data.repository.NoteRepository
import app.data.sync.SyncClient
import app.data.sync.SyncSettings
import app.notes.ui2.refreshAll
import app.notes.ui2.submitDraft
import app.util2.AudioNoteUtils
import app.util2.ScreenRecordingContent
import com.altalio.app.data.model.NoteDto
import com.altalio.app.service.ProjectionRecordingForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handlers sharing one class; [kind] selects the action to run. */
class UiAction private constructor(
    private val kind: Int,
    private val scope: Any?,
    private val context: Any?,
    private val state: MutableState<*>,
    private val loadingState: Any?,
    private val script: Any?,
    private val value: Any?,
) : () -> Unit {

    /**
     * Kind 1: the repository goes into script and the key into value; state and resultState are
     * both passed on to startPlayback.
     */
    constructor(
        repository: NoteRepository,
        context: Context,
        key: String,
        state: MutableState<*>,
        resultState: MutableState<*>,
        scope: CoroutineScope,
    ) : this(1, scope, context, state, resultState, repository, key)

    /**
     * Kind 0: option may be null, and invoke then does nothing; indexState goes into value and is
     * read only when a new AudioSource has to be built.
     */
    constructor(
        option: AudioSourceOption?,
        scope: CoroutineScope,
        noteState: MutableState<*>,
        indexState: MutableIntState,
        context: Context,
        sourceState: MutableState<*>,
    ) : this(0, scope, context, noteState, sourceState, option, indexState)

    /**
     * Kind 5, the else branch: emptyText is kept in scope and runningText in value, the texts
     * shown without and with a script.
     */
    constructor(
        script: String,
        emptyText: String,
        runningText: String,
        webView: WebView,
        state: MutableState<String>,
        loadingState: MutableState<Boolean>,
    ) : this(5, emptyText, webView, state, loadingState, script, runningText)

    /**
     * Kind 2: the capture launcher is stored in scope and the projection manager in value;
     * extraState is accepted but not stored.
     */
    constructor(
        recordingState: MutableState<*>,
        context: Context,
        stoppingState: MutableState<*>,
        permissionLauncher: ActivityResultLauncher<String>,
        captureLauncher: ActivityResultLauncher<Intent>,
        projectionManager: MediaProjectionManager,
        @Suppress("UNUSED_PARAMETER") extraState: MutableState<*>,
    ) : this(2, captureLauncher, context, recordingState, stoppingState, permissionLauncher, projectionManager)

    /**
     * Kind 4: the draft text is kept in the context slot and read back as a String.
     */
    constructor(
        scope: CoroutineScope,
        client: SyncClient,
        settings: SyncSettings,
        text: String,
        state: MutableState<*>,
        messageState: MutableState<*>,
    ) : this(4, scope, text, state, messageState, client, settings)

    /**
     * Kind 3: the item list goes into script, the LocalStore into loadingState and the SyncClient
     * into value.
     */
    constructor(
        scope: CoroutineScope,
        items: List<*>,
        store: LocalStore,
        context: Context,
        client: SyncClient,
        state: MutableState<*>,
    ) : this(3, scope, context, state, store, items, client)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Returns without launching anything when there is no current note or no option is
                // selected.
                val dto = state.value as NoteDto? ?: return
                val option = script as AudioSourceOption? ?: return
                // Prefers an existing source of the note whose sourceKey matches the option; only
                // when none matches is a new AudioSource built from the option label, the index
                // and the note title.
                val source = AudioNoteUtils.listSources(dto, SourceConfig.current())
                    .firstOrNull { it.sourceKey == option.sourceKey }
                    ?: run {
                        val title = dto.title
                        val index = (value as MutableIntState).intValue
                        val label = option.label
                        AudioSource(
                            label, label, option.sourceKey,
                            AudioNoteUtils.buildSourceName(label, index, title, option.sourceKey),
                        )
                    }
                val appContext = context as Context
                val sourceState = loadingState as MutableState<*>
                (scope as CoroutineScope).launch { loadAudioSource(appContext, sourceState, source) }
            }
            1 -> {
                val key = value as String
                val resultState = loadingState as MutableState<*>
                val appContext = context as Context
                val repository = script as NoteRepository
                (scope as CoroutineScope).launch { startPlayback(repository, appContext, key, state, resultState) }
            }
            2 -> {
                // Each direction has its own guards. A stop is sent only while the switch reads
                // on, the stored Boolean is true and no stop is in progress. A start happens only
                // while both read off and no stop is in progress, so taps made during stopping do
                // nothing.
                val running = ScreenRecordingContent.getSwitchValue(state)
                val appContext = context as Context
                val stoppingState = loadingState as MutableState<*>
                if (running) {
                    if ((state.value as Boolean) && !ScreenRecordingContent.getSwitchState(stoppingState)) {
                        val stopIntent = Intent(appContext, ProjectionRecordingForegroundService::class.java)
                        stopIntent.action = "com.altalio.app.action.INTERNAL_AUDIO_STOP"
                        ContextCompat.startForegroundService(appContext, stopIntent)
                    }
                } else if (!(state.value as Boolean) && !ScreenRecordingContent.getSwitchState(stoppingState)) {
                    // Starting needs RECORD_AUDIO first; when it is missing only the permission
                    // request is launched, and no capture intent is launched in this call.
                    if (ContextCompat.checkSelfPermission(appContext, "android.permission.RECORD_AUDIO") !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        (script as ActivityResultLauncher<String>).launch("android.permission.RECORD_AUDIO")
                    } else {
                        // With the permission granted, the MediaProjection consent intent is
                        // launched, and its result is delivered to the capture launcher's
                        // callback.
                        val captureIntent = (value as MediaProjectionManager).createScreenCaptureIntent()
                        (scope as ActivityResultLauncher<Intent>).launch(captureIntent)
                    }
                }
            }
            3 -> {
                val client = value as SyncClient
                val items = script as List<*>
                val store = loadingState as LocalStore
                val appContext = context as Context
                (scope as CoroutineScope).launch { refreshAll(items, store, appContext, client, state) }
            }
            4 -> {
                val messageState = loadingState as MutableState<*>
                val client = script as SyncClient
                val settings = value as SyncSettings
                val text = context as String
                (scope as CoroutineScope).launch { submitDraft(client, settings, text, state, messageState) }
            }
            else -> {
                val js = script as String
                // A blank script shows the empty text and runs nothing. Otherwise the loading flag
                // is set and the running text shown before evaluation, and because the result
                // callback is null, nothing in this branch clears the flag.
                if (js.isBlank()) {
                    (state as MutableState<String>).value = scope as String
                } else {
                    (loadingState as MutableState<Boolean>).value = true
                    (state as MutableState<String>).value = value as String
                    (context as WebView).evaluateJavascript(js, null)
                }
            }
        }
    }
}
