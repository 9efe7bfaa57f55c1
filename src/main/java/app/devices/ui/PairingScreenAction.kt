/*
 * Packs four unrelated pairing-screen callbacks into one function class, picked by an integer kind
 * that each constructor fixes. Every constructor stores its arguments into the same six generic
 * fields, so what a field holds depends on kind. invoke casts the fields and its argument back to
 * the types its branch expects, so a mismatch between constructor and argument ends in a cast
 * exception at run time.
 */
package app.devices.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.storage.LocalMeshIdentityStore
import app.storage.LocalMeshResolvedIdentity
import com.altalio.app.data.model.DeviceDto
import app.storage.LocalMeshPeerSession
import app.storage.LocalMeshSessionStore
import app.storage.pickLocalizedText
import app.data.repository.NoteRepository
import app.devices.list.IndexedKey
import app.devices.list.SessionItemContent
import app.lifecycle.PairingLifecycleObserver
import app.ui.common.IndexedContentType
import app.ui.effect.DisposableEffectCleanup
import kotlinx.coroutines.CoroutineScope

class ScreenAction : Function1<Any?, Any> {
    override operator fun invoke(p1: Any?): Any {
        // Kinds 0, 1 and 3 return Unit. Only kind 2 returns a value, the DisposableEffectCleanup
        // built from its observer.
        return when (kind) {
            0 -> {
                val preset: DevicePairingPreset = p1 as DevicePairingPreset
                val defaultName: String = preset.defaultName
                nameState.value = defaultName
                selectedNameState.value = defaultName
                (platformState as MutableState<Any?>).value = preset.platform
                (target as MutableState<Any?>).value = preset.deviceType
                // Both status variants are built by concatenation, and pickLocalizedText receives
                // the context together with both. For example, a preset named Desk gives "Desk
                // selected. Scan an auth QR or generate a pairing code."
                val status: String =
                    defaultName + " 已选，可扫码授权或生成配对二维码"
                val statusEn: String =
                    defaultName + " selected. Scan an auth QR or generate a pairing code."
                (statusState as MutableState<Any?>).value = pickLocalizedText(
                    context,
                    status,
                    statusEn
                )
                Unit
            }

            1 -> {
                val store = target as LocalMeshSessionStore
                val session: LocalMeshPeerSession = p1 as LocalMeshPeerSession
                val sessionId: String = session.sessionId
                // Load, filter and write run under the store's monitor, so other code locking the
                // same store cannot write between the load and the write and lose its change.
                // Every session with a matching id is dropped: ids [a, b, a] minus a leaves [b].
                // With no match, the same list is written back.
                synchronized(store) {
                    val remaining = store.loadSessions()
                        .filter { value: LocalMeshPeerSession -> value.sessionId != sessionId }
                    store.writeSessions(remaining)
                }
                // In this kind, statusState is the identity store, and nameState and
                // selectedNameState are cast to the identity and session-list states refreshState
                // takes. The removal message then goes into platformState.
                refreshState(statusState as LocalMeshIdentityStore, store, nameState as MutableState<LocalMeshResolvedIdentity?>, selectedNameState as MutableState<List<LocalMeshPeerSession>>)
                (platformState as MutableState<Any?>).value = pickLocalizedText(
                    context,
                    "本地 Mesh 会话已移除",
                    "Local mesh session removed"
                )
                Unit
            }

            2 -> {
                val observer = PairingLifecycleObserver(
                    target as CoroutineScope,
                    statusState as NoteRepository,
                    nameState,
                    context,
                    selectedNameState
                )
                val owner = platformState as LifecycleOwner
                // The observer is attached immediately, and the returned cleanup object receives
                // the same owner and observer.
                owner.lifecycle.addObserver(observer)
                DisposableEffectCleanup(owner, observer, 1)
            }

            else -> {
                val scope = p1 as LazyListScope
                // nameState.value must be a List of DeviceDto, since the key selector casts each
                // element and reads its id. The item count is fixed from this snapshot, so an
                // empty list adds no items.
                val sessions: List<*> = nameState.value as List<*>
                val keySelector = { device: Any? -> (device as DeviceDto).id }
                val size = sessions.size
                val key = IndexedKey(8, keySelector, sessions)
                val contentType = IndexedContentType(sessions, 22)
                val itemContent = SessionItemContent(
                    sessions,
                    platformState as CoroutineScope,
                    target as NoteRepository,
                    statusState as String,
                    context,
                    nameState,
                    selectedNameState
                )
                scope.items(size, key, contentType) { index -> itemContent.Content(index) }
                Unit
            }
        }
    }

    /**
     * Kind 3 stores the repository in target, the scope in platformState and the label string in
     * statusState.
     */
    constructor(
        repository: NoteRepository,
        context: Context,
        label: String,
        nameState: MutableState<Any?>,
        selectedNameState: MutableState<Any?>,
        scope: CoroutineScope
    ) {
        this.kind = 3
        this.nameState = nameState
        this.platformState = scope
        this.target = repository
        this.statusState = label
        this.context = context
        this.selectedNameState = selectedNameState
    }

    /**
     * Kind 0 keeps each state in the field of its own name, and p1 must then be a
     * DevicePairingPreset.
     */
    constructor(
        context: Context,
        nameState: MutableState<Any?>,
        selectedNameState: MutableState<Any?>,
        platformState: MutableState<Any?>,
        target: MutableState<Any?>,
        statusState: MutableState<Any?>
    ) {
        this.kind = 0
        this.context = context
        this.nameState = nameState
        this.selectedNameState = selectedNameState
        this.platformState = platformState
        this.target = target
        this.statusState = statusState
    }

    /**
     * Kind 2 stores the lifecycle owner in platformState, the scope in target and the repository
     * in statusState.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        scope: CoroutineScope,
        repository: NoteRepository,
        nameState: MutableState<Any?>,
        context: Context,
        selectedNameState: MutableState<Any?>
    ) {
        this.kind = 2
        this.platformState = lifecycleOwner
        this.target = scope
        this.statusState = repository
        this.nameState = nameState
        this.context = context
        this.selectedNameState = selectedNameState
    }

    /**
     * Kind 1 stores the session store in target, the identity store in statusState and the message
     * state in platformState, and p1 must then be a LocalMeshPeerSession.
     */
    constructor(
        sessionStore: LocalMeshSessionStore,
        context: Context,
        peerDirectory: LocalMeshIdentityStore,
        nameState: MutableState<Any?>,
        selectedNameState: MutableState<Any?>,
        messageState: MutableState<Any?>
    ) {
        this.kind = 1
        this.target = sessionStore
        this.context = context
        this.statusState = peerDirectory
        this.nameState = nameState
        this.selectedNameState = selectedNameState
        this.platformState = messageState
    }

    @JvmField
    val context: Context

    /**
     * Only the constructors set this, to one of 0 through 3, so invoke's else branch is reached by
     * kind 3 alone.
     */
    @JvmField
    val kind: Int

    @JvmField
    val statusState: Any

    @JvmField
    val nameState: MutableState<Any?>

    @JvmField
    val platformState: Any

    @JvmField
    val selectedNameState: MutableState<Any?>

    @JvmField
    val target: Any

}
