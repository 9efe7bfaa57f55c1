/*
 * Shows the recordings waiting in PendingUploadStore, newest first, so each can be queued for
 * upload again or deleted. RecoveryContent collects the store's items, sorts them, and draws a
 * header card, an optional message banner, and either an empty-state text or one RecoveryItem card
 * per entry. Several writers share one message state: the recovery job that runs on entry, the
 * header's onMessage, the re-queue action and the delete action. The latest write is the one the
 * banner shows. A second state, previewItem, holds the entry awaiting delete confirmation and
 * opens the dialog whenever it is non-null.
 */
@file:JvmName("RecoveryScreenKt")

package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.data.local.PendingAudioUploadEntity
import app.data.local.PendingUploadStore
import app.notes.ui2.RecoverInterruptedRecordingsJob
import app.notes.ui2.RecoveryHeader
import app.notes.ui2.TaskItemContent
import app.storage.AppSettings
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.sync.PendingAudioSaver
import app.util.ComposeComponents
import java.io.File
import kotlinx.coroutines.launch

@Composable
fun RecoveryItem(item: PendingAudioUploadEntity, chinese: Boolean, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    // The File is rebuilt only when the path changes, but exists() and length() are read again on
    // every recomposition.
    val file = remember(item.filePath) { File(item.filePath) }
    val fileExists = file.exists()
    // A missing file is reported with size 0.
    val fileSize = if (fileExists) file.length() else 0L
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = ComposeComponents.backgroundColor(),
    ) {
        // The trailing () invokes the composable lambda that TaskItemContent returns.
        TaskItemContent(fileExists, fileSize, chinese, item, onPrimaryClick, onSecondaryClick)()
    }
}

@Composable
fun RecoveryContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both objects are remembered, so recompositions reuse the same store and saver instances.
    val store = remember { PendingUploadStore.getInstance(context) }
    val enqueuer = remember { PendingAudioSaver(context) }
    // The list starts as emptyList() until the flow first emits, so the empty-state text can show
    // briefly at first.
    val items by store.items.collectAsStateWithLifecycle(emptyList())
    // The list is sorted again only when items changes, and the newest entry comes first. For
    // example, createdAt values 100, 300, 200 become 300, 200, 100.
    val recoveredItems = remember(items) {
        items.sortedWith(
            compareByDescending<PendingAudioUploadEntity> { it.createdAt },
        )
    }
    // Any setting other than "en", including blank, selects the Chinese texts.
    val chinese = AppSettings.language.value != "en"
    // This text is resolved during composition, so the delete coroutine only assigns a ready
    // string.
    val alreadyRemovedText = pickLocalizedText(context, "已移除", "Removed")
    // The MutableState object itself is kept so it can be passed to the job, which writes the
    // banner through it.
    val actionMessageState = remember { mutableStateOf<String?>(null) }
    var actionMessage by actionMessageState
    // A non-null value opens the delete dialog for that entry.
    var previewItem by remember { mutableStateOf<PendingAudioUploadEntity?>(null) }

    // Runs once when the screen enters composition; it posts its message to the banner.
    LaunchedEffect(Unit, block = RecoverInterruptedRecordingsJob(store, enqueuer, context, actionMessageState))

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.pageBackgroundColor())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ComposeComponents.cardBackgroundColor(),
        ) {
            RecoveryHeader(
                items = recoveredItems,
                scope = scope,
                store = store,
                enqueuer = enqueuer,
                context = context,
                onMessage = { actionMessage = it },
            )
        }

        // Each new message replaces the previous one in this single banner.
        actionMessage?.let { message ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = ComposeComponents.selectedSurfaceColor(),
            ) {
                Text(
                    text = message,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }

        if (recoveredItems.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = localizedString("暂无待恢复录音", "No recordings to recover"),
                    color = ComposeComponents.secondaryTextColor(),
                )
            }
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The secondary action only selects the entry, and deletion waits for confirmation
                // in the dialog below.
                items(recoveredItems) { item ->
                    RecoveryItem(
                        item = item,
                        chinese = chinese,
                        onPrimaryClick = {
                            // The recording goes back to pending and the upload work is queued; the
                            // banner says so.
                            store.updateProgress(item.localId, "pending", null)
                            PendingAudioSaver.enqueueUploadFor(enqueuer)
                            actionMessage = pickLocalizedText(context, "已重新排队上传", "Queued for upload again")
                        },
                        onSecondaryClick = {
                            previewItem = item
                        },
                    )
                }
            }
        }
    }

    previewItem?.let { item ->
        AlertDialog(
            onDismissRequest = { previewItem = null },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch {
                        // The dialog closes at once while removal runs in the coroutine. The
                        // banner changes only after remove returns, and the list updates when the
                        // store's flow emits.
                        store.remove(item.localId)
                        actionMessage = alreadyRemovedText
                    }
                    previewItem = null
                }) {
                    Text(localizedString("删除", "Delete"))
                }
            },
            dismissButton = {
                TextButton(onClick = { previewItem = null }) {
                    Text(localizedString("取消", "Cancel"))
                }
            },
            title = {
                Text(localizedString("删除录音", "Delete recording"))
            },
            text = {
                Text(localizedString("删除后无法恢复", "This cannot be undone"))
            },
        )
    }
}
