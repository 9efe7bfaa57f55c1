/*
 * Bundles several screen click actions into one () -> Unit object. Each public constructor packs
 * its arguments into the private constructor's untyped slots together with a kind code, and invoke
 * casts those slots back in the branch that kind selects. Kind 0 seeks audio playback, 1 builds a
 * local mesh invitation, and 2 opens the camera or asks for its permission. Kinds 3 and 4 and the
 * else branch launch coroutines that submit a request, save a tag or save a note. Because every
 * slot is typed Any?, a constructor's slot order must match its branch, or the click fails with a
 * ClassCastException when it runs.
 */
package app.ui.notes

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.common.MeshConfig
import app.storage.MeshCrypto
import app.common.MeshInvitation
import app.common.MeshInvitations
import app.util.ComposeComponents as ThemeConstants
import app.data.api.ApiClient
import app.data.repository.NoteRepository
import app.feedback.ErrorNotices
import app.mesh.LocalMeshSetup
import app.notes.ui2.MessageHost
import app.ui.editor.saveNote
import app.ui.remote.submitRequest
import app.ui.tags.saveTag
import app.util.AudioPlayerUi
import app.util2.AudioRecordingUi
import com.altalio.app.data.model.TagDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ============================================================================
// Click handlers sharing one class; [kind] selects the action to run.
// ============================================================================
class ActionRunner private constructor(
    private val kind: Int,
    private val target: Any?,
    private val busyState: MutableState<Boolean>,
    private val source: Any?,
    private val resultState: MutableState<*>,
    private val extra: Any?,
    private val callback: Any?,
    private val text: Any?,
) : () -> Unit {

    /**
     * Fixed to kind 5, which reaches the else branch: the scope goes into target, onDone into
     * extra and the context into callback, the slots that branch reads them from.
     */
    constructor(
        repository: NoteRepository,
        context: Context,
        onDone: () -> Unit,
        busyState: MutableState<Boolean>,
        state: MutableState<*>,
        messageState: MutableState<*>,
        scope: CoroutineScope,
    ) : this(5, scope, busyState, repository, state, onDone, context, messageState)

    /**
     * Takes kind from the caller; invoke's casts fit this slot layout for kinds 3 and 4, where
     * source holds the ApiClient or NoteRepository and extra the Context or TagDto.
     */
    constructor(
        scope: CoroutineScope,
        source: Any?,
        extra: Any?,
        onDone: () -> Unit,
        busyState: MutableState<Boolean>,
        state: MutableState<*>,
        messageState: MutableState<*>,
        kind: Int,
    ) : this(kind, scope, busyState, source, state, extra, onDone, messageState)

    /**
     * Kind 2 layout: the permission launcher sits in source, the camera launcher in extra, the
     * error state in callback and the MessageHost in text.
     */
    constructor(
        busyState: MutableState<Boolean>,
        context: Context,
        permissionLauncher: ActivityResultLauncher<String>,
        cameraLauncher: ActivityResultLauncher<Uri>,
        photoState: MutableState<*>,
        errorState: MutableState<*>,
        messages: MessageHost,
    ) : this(2, context, busyState, permissionLauncher, photoState, cameraLauncher, errorState, messages)

    /**
     * Kind 1 layout: keyState becomes resultState and is handed to LocalMeshSetup.prepareKeys,
     * while the invitation and status states go into extra and callback.
     */
    constructor(
        busyState: MutableState<Boolean>,
        context: Context,
        config: MeshConfig,
        name: String,
        keyState: MutableState<*>,
        invitationState: MutableState<String>,
        statusState: MutableState<String>,
    ) : this(1, context, busyState, config, keyState, invitationState, statusState, name)

    /**
     * Kind 0 layout: position is the target whose value is read at click time; counter, reference,
     * option and tag fill source, extra, callback and text.
     */
    constructor(
        position: MutableIntState,
        busyState: MutableState<Boolean>,
        state: MutableState<*>,
        counter: MutableIntState,
        option: AudioSourceOption,
        tag: String,
        reference: MutableIntState,
    ) : this(0, position, busyState, counter, state, reference, option, tag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val position = target as MutableIntState
                // The position is sampled once here and passed as the last argument, so the seek
                // gets the value at the moment of the click as well as the state itself.
                val current = position.intValue
                AudioPlayerUi.seekPlayback(
                    busyState, resultState, source as MutableIntState, position,
                    callback as AudioSourceOption, text as String, extra as MutableIntState, current,
                )
            }
            1 -> {
                val context = target as Context
                val config = source as MeshConfig
                val name = text as String
                val invitationState = extra as MutableState<String>
                val statusState = callback as MutableState<String>
                // Runs synchronously on the calling thread; busyState is set before and cleared
                // after the runCatching block, so it is reset whether generation succeeds or
                // throws.
                busyState.value = true
                runCatching {
                    // A failed require throws IllegalArgumentException carrying the localized
                    // text, which onFailure below passes on as it.message.
                    require(MeshCrypto.isX25519Supported()) {
                        ThemeConstants.localizedString(
                            context, "此系统暂不支持本地 Mesh 加密", "Local mesh crypto is not supported on this system",
                        ).toString()
                    }
                    val keys = LocalMeshSetup.prepareKeys(config, name, resultState)
                    val identity = keys.identity
                    val invitation = MeshInvitations.create(
                        identity.deviceId, identity.publicKey, keys.sessionKey, System.currentTimeMillis(),
                    )
                    // The invitation is stored as JSON text encoded with the shared
                    // MeshInvitations.json instance and stamped with the current wall-clock time
                    // in milliseconds.
                    invitationState.value = MeshInvitations.json.encodeToString(MeshInvitation.serializer(), invitation)
                    statusState.value = ThemeConstants.localizedString(context, "本机邀请已生成", "Local invitation generated")
                }.onFailure {
                    ErrorNotices.show(
                        context, "本地邀请生成失败", "Could not generate local invitation", it.message, statusState,
                    )
                }
                busyState.value = false
            }
            2 -> {
                val cameraLauncher = extra as ActivityResultLauncher<Uri>
                val errorState = callback as MutableState<*>
                // Runs before the permission check, so it happens on both the granted path and the
                // request path.
                AudioRecordingUi.writeBoolean(busyState, false)
                val context = target as Context
                val granted = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") ==
                    PackageManager.PERMISSION_GRANTED
                // Without the camera permission only the request is launched; this call does not
                // go on to open the camera.
                if (granted) {
                    runCatching { AudioRecordingUi.createPhotoUri(context, cameraLauncher, resultState, errorState) }
                        .onFailure {
                            val prefix = ThemeConstants.localizedString(context, "相机启动失败：", "Camera failed: ")
                            // Falls back to a string resource when the exception has no message.
                            val message = it.message ?: context.getString(2131558509)
                            (text as MessageHost).show(prefix + message)
                        }
                } else {
                    (source as ActivityResultLauncher<String>).launch("android.permission.CAMERA")
                }
            }
            3 -> {
                val messageState = text as MutableState<*>
                val client = source as ApiClient
                val context = extra as Context
                // Kinds 3 to 5 return at once: the work runs in a coroutine launched in the
                // caller's scope and is cancelled along with that scope.
                val onDone = callback as () -> Unit
                (target as CoroutineScope).launch {
                    submitRequest(client, context, onDone, busyState, resultState, messageState)
                }
            }
            4 -> {
                val messageState = text as MutableState<*>
                val repository = source as NoteRepository
                val tag = extra as TagDto
                val onDone = callback as () -> Unit
                (target as CoroutineScope).launch {
                    saveTag(repository, tag, onDone, busyState, resultState, messageState)
                }
            }
            else -> {
                // Reached by kind 5 and by any code outside 0 to 4; here callback holds the
                // Context and extra holds onDone, the reverse of kinds 3 and 4.
                val context = callback as Context
                val messageState = text as MutableState<*>
                val repository = source as NoteRepository
                val onDone = extra as () -> Unit
                (target as CoroutineScope).launch {
                    saveNote(busyState, repository, resultState, onDone, context, messageState)
                }
            }
        }
    }
}
