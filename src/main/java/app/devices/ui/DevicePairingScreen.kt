/*
 * Builds the devices screen and the helpers it calls. DevicePairingContent keeps all screen state
 * in remembered MutableStates and passes them to suspend helpers launched in the composition's
 * coroutine scope, which write results back so the UI recomposes. Account devices go through
 * NoteRepository's api. Local mesh pairing goes through the identity and session stores and
 * PairingProtocol: one phone encodes a hello as JSON, the other decodes it, answers with a
 * response and saves its side of the session, and the first phone completes the pairing from its
 * own hello plus that response. Every mesh action runs through meshRun, which turns a failure into
 * a localized notice.
 */
package app.devices.ui

import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.TabletAndroid
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.Watch
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.data.repository.NoteRepository
import app.scan.LocalMeshScanPayload
import app.scan.MeshKind
import app.storage.EstablishedPairingSession
import app.storage.LocalMeshIdentityStore
import app.storage.LocalMeshPeerSession
import app.storage.LocalMeshResolvedIdentity
import app.storage.LocalMeshSessionStore
import app.storage.MeshCrypto
import app.storage.PairingHello
import app.storage.PairingProtocol
import app.storage.PairingResponse
import app.storage.createPeerSession
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents
import app.util.toFriendlyMessage
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DevicePairingResult
import java.net.URLDecoder
import kotlinx.coroutines.launch

/** Presets for the device pairing QR: default name, platform and device type. */
val deviceTypes = listOf(
    DevicePairingPreset("Watch", "watch", "watch"),
    DevicePairingPreset("Smart glasses", "glasses", "glasses"),
    DevicePairingPreset("Recorder", "external_recorder", "external_recorder"),
)

/**
 * The "devices" route: the signed-in account's devices (list, connect by auth code, pair by QR,
 * disconnect, register this phone) and local mesh pairing with another phone. A scanned mesh
 * link arrives as [payload] and fills the matching text field; [onScan] opens the QR scanner.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun DevicePairingContent(payload: LocalMeshScanPayload?, onScan: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val clipboard = LocalClipboardManager.current
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val identityStore = remember { LocalMeshIdentityStore(context) }
    val sessionStore = remember { LocalMeshSessionStore(context) }

    val devices = remember { mutableStateOf<List<DeviceDto>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val offline = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val authCode = remember { mutableStateOf("") }
    val connectName = remember { mutableStateOf("") }
    val connectError = remember { mutableStateOf("") }
    val pairingResult = remember { mutableStateOf<DevicePairingResult?>(null) }
    // These four states are seeded from the first preset, so deviceTypes must not be empty or
    // indexing throws during the first composition.
    val pairingName = remember { mutableStateOf(deviceTypes[0].defaultName) }
    val selectedName = remember { mutableStateOf(deviceTypes[0].defaultName) }
    val platform = remember { mutableStateOf(deviceTypes[0].platform) }
    val deviceType = remember { mutableStateOf(deviceTypes[0].deviceType) }

    val identity = remember { mutableStateOf<LocalMeshResolvedIdentity?>(null) }
    val sessions = remember { mutableStateOf<List<LocalMeshPeerSession>>(emptyList()) }
    val meshNotice = remember { mutableStateOf<String?>(null) }
    val meshBusy = remember { mutableStateOf(false) }
    val invitationText = remember { mutableStateOf("") }
    val answerText = remember { mutableStateOf("") }
    val responseText = remember { mutableStateOf("") }
    val sessionText = remember { mutableStateOf("") }

    // Keyed on Unit, so this runs once while the screen stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        initPairing(identityStore, sessionStore, identity, sessions, loading, repository, context, devices, offline, message)
    }
    // A scanned hello is answered here; a scanned response completes this phone's invitation.
    LaunchedEffect(payload) {
        // Re-runs whenever payload changes; a null payload gives a null kind and leaves both text
        // fields as they are.
        when (payload?.kind) {
            MeshKind.Hello -> answerText.value = payload.data
            MeshKind.Response -> sessionText.value = payload.data
            null -> Unit
        }
    }
    // Keyed on lifecycleOwner: a new owner disposes the previous result and builds a new one. The
    // ScreenAction instance is invoked with the DisposableEffectScope as its argument, and its
    // return value is cast to the disposal result.
    DisposableEffect(lifecycleOwner) {
        ScreenAction(lifecycleOwner, scope, repository, devices as MutableState<Any?>, context, message as MutableState<Any?>)(this)
            as DisposableEffectResult
    }

    // meshBusy is set before the block and cleared after it on both paths, because runCatching
    // catches every Throwable. The block is not a suspend function, so it runs to the end inside
    // the click handler. On failure, the exception message goes through toFriendlyMessage, with
    // the localized fallback picked from the Chinese and English texts.
    val meshRun: (String, String, () -> Unit) -> Unit = { failZh, failEn, block ->
        meshBusy.value = true
        runCatching(block).onFailure {
            meshNotice.value = it.message.toFriendlyMessage(pickLocalizedText(context, failZh, failEn))
        }
        meshBusy.value = false
    }
    // Computed here in composable context, because it is consumed later inside the LazyColumn
    // builder, which is not composable.
    val disconnectLabel = localizedString("断开", "Disconnect")
    val meshCard = meshPairingCard(
        x25519Supported = remember { MeshCrypto.isX25519Supported() },
        localPeer = identity.value,
        notice = meshNotice.value,
        onLocalAction = {
            meshRun("本地身份创建失败", "Could not create local identity") {
                // Loads the stored identity or creates one labelled with this phone's name.
                identity.value = identityStore.loadOrCreateIdentity(localDeviceLabel())
            }
        },
        invitationText = invitationText.value,
        locked = meshBusy.value,
        answerText = answerText.value,
        onAnswerChange = { answerText.value = it },
        responseText = responseText.value,
        sessionText = sessionText.value,
        onSessionChange = { sessionText.value = it },
        onSaveSession = {
            meshRun("保存会话失败", "Could not save session") {
                // The first phone's own invitation is read as raw JSON, while the pasted answer
                // may be a link and goes through meshText. If any step throws, the steps after it
                // are skipped and sessionText keeps its value, so the user can retry.
                val hello = PairingProtocol.json.decodeFromString(PairingHello.serializer(), invitationText.value)
                val response = PairingProtocol.json.decodeFromString(PairingResponse.serializer(), meshText(sessionText.value))
                val established = PairingProtocol.completePairing(hello, response)
                // Saved before the refresh so that refreshState reads the new session back into
                // the list.
                sessionStore.saveSession(createPeerSession(established))
                refreshState(identityStore, sessionStore, identity, sessions)
                sessionText.value = ""
                meshNotice.value = pickLocalizedText(context, "已保存与 ${established.remoteDeviceLabel} 的会话，校验码 ${established.verificationCode}",
                    "Session with ${established.remoteDeviceLabel} saved, code ${established.verificationCode}")
            }
        },
        sessions = sessions.value,
        onExchange = {
            meshRun("本地邀请生成失败", "Could not generate local invitation") {
                // Ensures an identity exists before building the hello, and publishes it to the UI
                // in the same step.
                val local = identityStore.loadOrCreateIdentity(localDeviceLabel())
                identity.value = local
                // A null device label is sent as an empty string; the hello is stamped with the
                // current wall-clock time.
                val hello = PairingProtocol.createHello(local.stored.peerId, local.stored.deviceLabel.orEmpty(), local.identity, System.currentTimeMillis())
                invitationText.value = PairingProtocol.json.encodeToString(PairingHello.serializer(), hello)
                meshNotice.value = pickLocalizedText(context, "本机邀请已生成", "Local invitation generated")
            }
        },
        onAccept = { clipboard.setText(AnnotatedString(invitationText.value)) },
        onSaveResponse = {
            meshRun("生成回应失败", "Could not create response") {
                val local = identityStore.loadOrCreateIdentity(localDeviceLabel())
                identity.value = local
                // The pasted hello may be raw JSON or a link; malformed text throws here, before
                // anything is saved.
                val hello = PairingProtocol.json.decodeFromString(PairingHello.serializer(), meshText(answerText.value))
                val response = PairingProtocol.createResponse(hello, local.stored.peerId, local.stored.deviceLabel.orEmpty(), local.identity, System.currentTimeMillis())
                // The responder keeps the same session, seen from its side.
                sessionStore.saveSession(
                    createPeerSession(
                        EstablishedPairingSession(response.sessionId, local.stored.peerId, hello.peerId, hello.deviceLabel,
                            hello.publicKeyBase64, response.verificationCode, response.createdAtMillis),
                    ),
                )
                // Refreshes from the stores so the new responder-side session shows up in the
                // list.
                refreshState(identityStore, sessionStore, identity, sessions)
                // The encoded response is kept for onRespond, which copies it to the clipboard for
                // the first phone.
                responseText.value = PairingProtocol.json.encodeToString(PairingResponse.serializer(), response)
                meshNotice.value = pickLocalizedText(context, "本地回应已保存，校验码 ${response.verificationCode}",
                    "Local response saved, code ${response.verificationCode}")
            }
        },
        onRespond = { clipboard.setText(AnnotatedString(responseText.value)) },
        onSessionSelect = ScreenAction(sessionStore, context, identityStore, identity as MutableState<Any?>,
            sessions as MutableState<Any?>, meshNotice as MutableState<Any?>) as (LocalMeshPeerSession) -> Unit,
    )

    // Rows run top to bottom: header and message, connect by code, pair by QR, "My devices"
    // header, then the mesh card.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ComposeComponents.backgroundColor()).padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            SectionTitle(localizedString("设备", "Devices"))
            message.value?.let { SubtitleText(it) }
        }
        item {
            DeviceCard {
                PairingSectionContent(
                    onClick = onScan,
                    busy = loading.value,
                    authCode = authCode.value,
                    onCodeChange = { authCode.value = it },
                    helperText = connectName.value,
                    onHelperChange = { connectName.value = it },
                    onSubmit = {
                        scope.launch {
                            // The connect helper receives the loading state twice among its
                            // arguments.
                            ConnectDeviceCoroutine(loading, authCode.value, repository, context, connectName, message, connectError,
                                loading, devices, offline)
                        }
                    },
                )
            }
        }
        item {
            DeviceCard {
                DevicePairingContent(
                    selectionLocked = loading.value,
                    inputText = pairingName.value,
                    onTextChange = { pairingName.value = it },
                    pairingResult = pairingResult.value,
                    selectedDeviceId = platform.value,
                    onDeviceSelected = ScreenAction(context, pairingName as MutableState<Any?>, selectedName as MutableState<Any?>,
                        platform as MutableState<Any?>, deviceType as MutableState<Any?>, message as MutableState<Any?>)
                        as (DevicePairingPreset) -> Unit,
                    onRefresh = {
                        scope.launch {
                            // Both calls run in the same coroutine, so polling starts only after
                            // code generation has returned.
                            GeneratePairingCodeCoroutine(loading, repository, pairingName, deviceType, platform, context, pairingResult, message)
                            pollPairing(pairingResult, context, repository, message, loading, devices, offline)
                        }
                    },
                    onCancel = { scope.launch { cancelPairing(loading, repository, devices, offline, message, context) } },
                )
            }
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                SectionTitle(localizedString("我的设备", "My devices"))
                OutlinedButton(
                    onClick = { scope.launch { registerDevice(repository, context, "1.1.0", loading, message, devices, offline) } },
                    enabled = !loading.value,
                ) { Text(localizedString("登记本机", "Register this phone")) }
            }
            if (devices.value.isEmpty()) EmptyDeviceState()
        }
        // The ScreenAction instance is handed this LazyListScope, so any rows it emits sit between
        // the "My devices" header and the mesh card.
        ScreenAction(repository, context, disconnectLabel, devices as MutableState<Any?>, message as MutableState<Any?>, scope)(this)
        item { DeviceCard(meshCard) }
    }
}

/**
 * Shared card frame for the screen's sections: a rounded, full-width surface in the card color
 * with a column for the content.
 */
@Composable
private fun DeviceCard(content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    Surface(shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor(), modifier = Modifier.fillMaxWidth()) {
        Column(content = content)
    }
}

/** Loads the account's devices into [devices]; [offline] tells whether the last load failed. */
suspend fun loadDevices(
    repository: NoteRepository,
    context: Context,
    loading: MutableState<Boolean>,
    devices: MutableState<List<DeviceDto>>,
    offline: MutableState<Boolean>,
    message: MutableState<String?>,
) {
    // loading is cleared on both paths, because runCatching also catches the request's exception.
    // On failure the previous devices list is kept and only offline and message change; a null
    // data field loads an empty list.
    loading.value = true
    runCatching { repository.api.devices() }
        .onSuccess { response ->
            devices.value = response.data?.items.orEmpty()
            offline.value = false
        }
        .onFailure {
            offline.value = true
            message.value = it.message.toFriendlyMessage(pickLocalizedText(context, "设备列表读取失败", "Could not load devices"))
        }
    loading.value = false
}

/** Reads this phone's mesh identity and its saved mesh sessions into the two states. */
fun refreshState(
    identityStore: LocalMeshIdentityStore,
    sessionStore: LocalMeshSessionStore,
    identity: MutableState<LocalMeshResolvedIdentity?>,
    sessions: MutableState<List<LocalMeshPeerSession>>,
) {
    // Both reads go straight to the stores, so the states show exactly what was persisted,
    // including a null identity if none exists yet.
    identity.value = identityStore.loadIdentity()
    sessions.value = sessionStore.loadSessions()
}

/** A pasted pairing text may be the JSON itself or an altalio://mesh link carrying it as data. */
private fun meshText(input: String): String =
    input.trim().let { if (it.startsWith("altalio://", ignoreCase = true)) URLDecoder.decode(it.substringAfter("data="), "UTF-8") else it }

/**
 * Joins manufacturer and model and collapses runs of whitespace, for example "Google" and "Pixel
 * 7" give "Google Pixel 7"; if both are blank the label is "Android".
 */
private fun localDeviceLabel(): String =
    listOf(Build.MANUFACTURER, Build.MODEL).joinToString(" ").replace(Regex("\\s+"), " ").trim().ifBlank { "Android" }

/** Short form of a mesh peer id for display. */
fun displayMeshId(peerId: String): String = peerId.take(8).uppercase()

/**
 * Unknown statuses are shown as the raw status string.
 */
@Composable
fun localizeStatus(status: String): String = when (status) {
    "pending" -> localizedString("等待确认", "Waiting for confirmation")
    "confirmed" -> localizedString("已确认", "Confirmed")
    "expired" -> localizedString("已过期", "Expired")
    "invalid" -> localizedString("无效", "Invalid")
    else -> status
}

/**
 * The chip shows the preset's default name as its label.
 */
@Composable
fun DeviceTypeChip(option: DevicePairingPreset, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, enabled = enabled, label = { Text(option.defaultName) })
}

/**
 * A bulleted line of body text; its overload below draws a saved mesh session instead.
 */
@Composable
fun DeviceTypeRow(label: String) {
    Text("• $label", style = MaterialTheme.typography.bodyMedium)
}

/** A saved local mesh session; [onClick] removes it. */
@Composable
fun DeviceTypeRow(session: LocalMeshPeerSession, onClick: () -> Unit) {
    // The text column takes the remaining width, so the Remove button stays at the right edge.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(session.remoteDeviceLabel, fontWeight = FontWeight.SemiBold)
            Text(
                "${displayMeshId(session.remotePeerId)} · ${session.verificationCode}",
                color = ComposeComponents.tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        TextButton(onClick = onClick) { Text(localizedString("移除", "Remove")) }
    }
}

/**
 * A null value is shown as "-".
 */
@Composable
fun LabelValueText(label: String, value: String?) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = ComposeComponents.tertiaryTextColor(), style = MaterialTheme.typography.bodySmall)
        Text(value ?: "-", style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Section heading in titleMedium, semi-bold.
 */
@Composable
fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
}

/**
 * Secondary-colored small text, used under the "Devices" heading for the current message.
 */
@Composable
fun SubtitleText(text: String) {
    Text(text, color = ComposeComponents.secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
}

/**
 * Shown when the account's device list is empty.
 */
@Composable
fun EmptyDeviceState() {
    Text(
        localizedString("还没有连接的设备", "No devices connected yet"),
        color = ComposeComponents.tertiaryTextColor(),
        modifier = Modifier.padding(vertical = 12.dp),
    )
}

/** The icon of a device type; unknown types show a phone. */
@Composable
fun DeviceTypeIcon(deviceType: String?) {
    // Matching ignores case, so "Watch" and "watch" get the same icon; null and unknown types fall
    // to the phone icon.
    val icon = when (deviceType?.lowercase()) {
        "tablet" -> Icons.Outlined.TabletAndroid
        "web" -> Icons.Outlined.Language
        "glasses" -> Icons.Outlined.Visibility
        "watch" -> Icons.Outlined.Watch
        "external_recorder" -> Icons.Outlined.Mic
        else -> Icons.Outlined.PhoneAndroid
    }
    // The content description is the raw device type, so a null type leaves the icon without one.
    Icon(icon, contentDescription = deviceType, tint = ComposeComponents.accentColor())
}
