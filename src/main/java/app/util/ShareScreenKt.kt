/*
 * Shows and manages the share links of one note, with all screen state held in remembered Compose
 * values. loadShares fetches the list through the view model's repository and writes both the list
 * and a status text; the error flag is derived from that text alone. A new createdLink value or a
 * delete triggers another loadShares. Each row's address comes from buildShareUrl, which makes
 * relative links absolute against the configured API origin.
 */
@file:JvmName("ShareScreenKt")

package app.util

import app.util2.ApiServiceFactory
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.storage.ApiBaseUrl as ApiConfig
import app.storage.pickLocalizedText
import app.data.repository.NoteRepository
import app.audio.ShareSettingsContent
import app.share.DisableShareLink
import app.share.ShareLinkAction
import app.notes.NoteViewModel
import app.theme.AccentColor
import com.altalio.app.data.model.ShareDto
import kotlinx.coroutines.launch
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.chipColor
import app.util.ComposeComponents.screenBackgroundColor

/**
 * Full-width tappable card with a title and a description line; enabled only switches the colour
 * between accent and chip, and the click works either way.
 */
@Composable
internal fun ShareActionButton(text: String, description: String, enabled: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = if (enabled) AccentColor else chipColor(),
    ) {
        Column {
            Text(text)
            Text(description)
        }
    }
}

/**
 * Pill-shaped label: the 999.dp radius exceeds half of any realistic height, so the ends become
 * fully round.
 */
@Composable
internal fun ShareStatusText(text: String, enabled: Boolean) {
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = if (enabled) AccentColor else chipColor(),
    ) {
        Text(text)
    }
}

@Composable
private fun ShareMessage(message: String) {
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = chipColor(),
    ) {
        Text(message)
    }
}

/**
 * dto is not read here; tapping the text copies, and the four icons map in order to share, edit,
 * open and delete.
 */
@Composable
private fun ShareItemCard(dto: ShareDto, text: String, onCopy: () -> Unit, onShare: () -> Unit, onOpen: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor(),
    ) {
        Column {
            Text(text = text, modifier = Modifier.clickable(onClick = onCopy))
            Row {
                IconButton(onClick = onShare) { Icon(Icons.Default.Share, contentDescription = null) }
                IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = null) }
                IconButton(onClick = onOpen) { Icon(ChevronIcon, contentDescription = null) }
                IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = null) }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ShareScreen(noteId: String?) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    // Created once per composition; the repository and its API service are built lazily on first
    // use.
    val screenModel = remember { NoteViewModel(lazy { NoteRepository(ApiServiceFactory.create()) }) }
    val shares = remember { mutableStateOf<List<ShareDto>>(emptyList()) }
    var isLoading by remember { mutableStateOf(true) }
    var hasError by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    // Serves as both the status text and the button title; it starts as the loading text and every
    // loadShares overwrites it.
    val pickLabel = remember { mutableStateOf(context.pickLocalizedText("加载分享记录...", "Loading share links...")) }
    // Runs once on first composition; isLoading is cleared after both success and failure, because
    // loadShares catches its own errors.
    LaunchedEffect(Unit) {
        loadShares(screenModel, context, shares, pickLabel)
        isLoading = false
    }
    // loadShares reports failures only through pickLabel, so the error flag follows its text.
    LaunchedEffect(pickLabel.value) {
        // For example, "Failed to load share links: timeout" sets hasError to true and "Share
        // links updated" clears it, so this prefix must stay identical to the one loadShares
        // writes.
        hasError = pickLabel.value.startsWith(context.pickLocalizedText("分享记录加载失败", "Failed to load share links"))
    }
    // The create-share panel's flags, its message and the newest link; a new link reloads the list.
    val allowCopy = remember { mutableStateOf(true) }
    val allowChat = remember { mutableStateOf(false) }
    val createMessage = remember { mutableStateOf("") }
    val createdLink = remember { mutableStateOf<String?>(null) }
    // Keyed on the value, so it reloads each time createdLink changes to a different non-null
    // link; the same link set twice does not reload.
    LaunchedEffect(createdLink.value) {
        if (createdLink.value != null) loadShares(screenModel, context, shares, pickLabel)
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor(), RectangleShape)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { ShareMessage(noteId.orEmpty()) }
        // hasError is passed as enabled, so the status pill turns to the accent colour on failure.
        item { ShareStatusText(pickLabel.value, hasError) }
        item {
            // enabled = isLoading highlights the button only while a load runs; tapping it reloads
            // by hand with the same flag handling as the first load.
            ShareActionButton(
                text = pickLabel.value,
                description = noteId.orEmpty(),
                enabled = isLoading,
                onClick = {
                    coroutineScope.launch {
                        isLoading = true
                        loadShares(screenModel, context, shares, pickLabel)
                        isLoading = false
                    }
                },
            )
        }
        // The create-share panel appears only for a concrete note id; remember(noteId) keeps one
        // panel object per id, and it receives the flag, message and link states shared with this
        // screen.
        if (noteId != null) {
            item {
                remember(noteId) {
                    ShareSettingsContent(coroutineScope, screenModel.repository, noteId, context, allowCopy, allowChat, createMessage, createdLink)
                }.content()
            }
        }
        item { if (createMessage.value.isNotEmpty()) ShareMessage(createMessage.value) }
        // Each row builds its URL once and hands that string to copy, open and edit; open and edit
        // both fill message, which shows the bottom sheet.
        items(shares.value) { share ->
            val url = buildShareUrl(share)
            ShareItemCard(
                dto = share,
                text = url,
                onCopy = { clipboard.setText(AnnotatedString(url)) },
                onShare = ShareLinkAction(share, context, createMessage, 1),
                onOpen = { message = url },
                onEdit = { message = url },
                onDelete = {
                    coroutineScope.launch {
                        // The disable action is constructed and invoked in one step, and the list
                        // is reloaded after it.
                        DisableShareLink(screenModel.repository, share, context, createMessage, createdLink)()
                        loadShares(screenModel, context, shares, pickLabel)
                    }
                },
            )
        }
    }
    // A local copy gives the sheet a non-null String for this composition; setting message to null
    // on dismiss removes the sheet.
    val sheetText = message
    if (sheetText != null) {
        ModalBottomSheet(
            onDismissRequest = { message = null },
            containerColor = screenBackgroundColor(),
        ) {
            Text(sheetText)
        }
    }
}

/** Loads the share links and reports the outcome in the status text. */
suspend fun loadShares(
    screenModel: NoteViewModel,
    context: Context,
    shares: MutableState<List<ShareDto>>,
    pickLabel: MutableState<String>,
) {
    // Any exception from the request lands in onFailure instead of reaching the caller; a missing
    // data or items field counts as an empty list.
    runCatching {
        screenModel.repository.listShareLinks().data?.items ?: emptyList()
    }.onSuccess { items ->
        shares.value = items
        pickLabel.value = context.pickLocalizedText("分享记录已更新", "Share links updated")
    }.onFailure { error ->
        val errorLabel = context.pickLocalizedText("分享记录加载失败", "Failed to load share links")
        pickLabel.value = errorLabel + ": " + error.message
    }
}

/** Builds an absolute share link from the configured server origin. */
fun buildShareUrl(dto: ShareDto): String {
    val baseUrl = ApiConfig.baseUrl
    // With a base URL ending in /api/v1/, origin is everything before that segment; a base without
    // it is kept whole, minus trailing slashes.
    val origin = baseUrl.substringBefore("/api/v1/", baseUrl).trimEnd('/')
    var url = (dto.shareUrl ?: "").trim()
    // Absolute http(s) links are returned trimmed. A value such as "/s/abc" becomes origin +
    // "/s/abc". A null or other value is ignored and rebuilt as origin + "/s/" + shareToken.
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        url = if (url.startsWith("/s/")) {
            origin + url
        } else {
            origin + "/s/" + dto.shareToken
        }
    }
    return url
}

/** The absolute link of a share (buildShareUrl), as the share panel's actions name it. */
fun resolveShareUrl(dto: ShareDto): String = buildShareUrl(dto)

/**
 * Reloads the share links after a share panel's change: [linkState] gets the newest link, or null
 * when there is none; a failure shows in [messageState].
 */
suspend fun loadShareLinks(
    repository: NoteRepository,
    context: Context,
    linkState: MutableState<String?>,
    messageState: MutableState<String>,
) {
    // Unlike loadShares this writes no list; the last item is taken as the newest, and success
    // leaves messageState unchanged.
    runCatching { repository.listShareLinks().data?.items ?: emptyList() }
        .onSuccess { items -> linkState.value = items.lastOrNull()?.let(::resolveShareUrl) }
        .onFailure { error -> messageState.value = context.pickLocalizedText("分享记录加载失败", "Failed to load share links") + ": " + error.message }
}
