/*
 * Shows the smart card screen for one note. When the screen is first composed, and again whenever
 * `noteId` changes, it loads the note and then its card results, grouping the results by card
 * type. Several `MutableState` holders are created once here and passed as objects to
 * `SmartCardTypeSection` and `smartCardItems`. This lets those composables update the note, the
 * results and the status line directly, and the screen recomposes to match. `loadNote` and
 * `loadActionResults` each fall back to local data when the network response has nothing to offer.
 */
@file:JvmName("SmartCardPanel")

package app.util2

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.util2.CardTextUtils.groupByCardType
import app.util.ComposeComponents.backgroundColor as appBackgroundColor
import app.util.ComposeComponents.cardColor as cardSurfaceColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.titleColor as titleTextColor
import app.ui.note.SmartCardTypeSection
import app.ui.note.smartCardItems
import app.storage.localizedString
import app.storage.pickLocalizedText

/**
 * Screen that loads a note and its smart card results, and lets the user generate, copy, share,
 * save back or favorite cards. All state lives here and is handed to the section composables.
 * [onOpenSavedCards] opens the library of favorited cards.
 */
@Composable
fun renderPanel(
    noteId: String,
    onOpenSavedCards: () -> Unit = {},
    onCompleted: (String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Kept in `remember`, so the repository is built once for this screen instance and is not
    // rebuilt on every recomposition.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // The clipboard service is not remembered, so it is looked up again on each recomposition.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Stays null until `loadNote` finishes, and can stay null if neither the response nor
    // `OfflineStore` returns a note.
    val currentNote = remember { mutableStateOf<NoteDto?>(null) }
    val results = remember { mutableStateOf<List<AiActionResultDto>>(emptyList()) }
    // In this function the only reader and writer of this state is `SmartCardTypeSection`, which
    // receives the holder itself.
    val actionLoading = remember { mutableStateOf<String?>(null) }
    // Starts as the prompt to pick a type. `loadActionResults` can replace it with the offline
    // message, and the child composables that receive this holder can replace it too.
    val statusMessage = remember {
        mutableStateOf(
            pickLocalizedText(context, "选择一个卡片类型，为当前笔记生成。", "Pick a card type to generate for this note.")
        )
    }
    // Labels drawn directly on screen use `localizedString`. Messages passed into handlers and
    // loaders are resolved up front with `pickLocalizedText(context, ...)` into plain strings.
    val shareLabel = localizedString("分享", "Share")
    val copyLabel = localizedString("复制", "Copy")
    val saveBackLabel = localizedString("保存回笔记", "Save back to note")
    val favoriteLabel = localizedString("收藏", "Favorite")
    val currentNoteLabel = localizedString("当前笔记", "Current note")
    val loadingLabel = localizedString("加载中...", "Loading...")
    val noContentLabel = localizedString("暂无内容", "No content")
    val emptyHint = localizedString("还没有智能卡片，点上方类型开始生成。", "No smart cards yet. Tap a type above to generate.")
    val copiedToClipboard = pickLocalizedText(context, "已复制到剪贴板", "Copied to clipboard")
    val savedBackToNote = pickLocalizedText(context, "已保存回当前笔记", "Saved back to the current note")
    val saveBackFailed = pickLocalizedText(context, "保存回笔记失败", "Failed to save back to note")
    val favoritedToLibrary = pickLocalizedText(context, "已收藏到卡片库", "Added to the favorite library")
    val favoriteFailed = pickLocalizedText(context, "收藏失败", "Failed to favorite")
    val generationFailed = pickLocalizedText(context, "生成失败", "Failed to generate")
    val fallbackPrefix = pickLocalizedText(context, "后端不可用，已生成本地草稿：", "Backend unavailable. Generated a local draft: ")
    val offlineLabel = pickLocalizedText(context, "网络不可用，已显示本地智能卡片缓存", "Network unavailable. Showing local smart card cache")
    // Keyed on `noteId`, so a new id cancels any running load and starts over. The note is loaded
    // first, and the results are fetched only after `loadNote` returns.
    LaunchedEffect(noteId) {
        loadNote(repository, noteId, currentNote)
        loadActionResults(repository, noteId, offlineLabel, results, statusMessage)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(appBackgroundColor())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            localizedString("智能卡片库", "Smart card library"),
            color = titleTextColor(),
            style = MaterialTheme.typography.titleLarge
        )
        // The cards favorited from here, in the saved card library.
        TextButton(onClick = onOpenSavedCards) { Text(localizedString("收藏卡片库", "Saved cards")) }
        Text(
            localizedString(
                "把当前笔记一键转成摘要、待办、邮件、社交文案、会议纪要、联想或设计方案。",
                "Turn this note into a summary, todos, email, social posts, meeting notes, associations, or a design draft."
            ),
            color = secondaryTextColor()
        )
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = cardSurfaceColor()
        ) {
            SmartCardTypeSection(
                currentNoteLabel,
                loadingLabel,
                noContentLabel,
                currentNote,
                scope,
                context,
                repository,
                noteId,
                offlineLabel,
                generationFailed,
                fallbackPrefix,
                actionLoading,
                statusMessage,
                results
            )
        }
        // The status line is always shown, whether or not there are any results.
        Text(statusMessage.value, color = secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
        // When the result list is empty, the hint is shown and the `LazyColumn` is not composed at
        // all.
        if (results.value.isEmpty()) {
            Text(emptyHint, color = secondaryTextColor(), style = MaterialTheme.typography.bodyMedium)
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Gets the `results` holder rather than a copy of the list, plus `onCompleted`, so
                // item actions can change the shared state.
                smartCardItems(
                    results,
                    noContentLabel,
                    clipboard,
                    copiedToClipboard,
                    context,
                    shareLabel,
                    scope,
                    repository,
                    noteId,
                    savedBackToNote,
                    onCompleted,
                    saveBackFailed,
                    favoritedToLibrary,
                    favoriteFailed,
                    statusMessage,
                    copyLabel,
                    currentNote,
                    saveBackLabel,
                    favoriteLabel
                )
            }
        }
    }
}

/**
 * Overwrites `results` every time, even with an empty list, which replaces anything shown before.
 * `text` becomes the status only when the request failed but still produced cards. For example,
 * code 1 with three cached items shows those three grouped items and sets the status to `text`.
 * Code 0 leaves the status unchanged. A nonzero code with no items clears the list and leaves the
 * status unchanged, so the empty hint appears.
 */
suspend fun loadActionResults(
    repository: NoteRepository,
    noteId: String,
    text: String,
    results: MutableState<List<AiActionResultDto>>,
    state: MutableState<String>
) {
    val response = repository.fetchAiAction(noteId)
    // A response with null data is treated as no items.
    results.value = groupByCardType(response.data?.items ?: emptyList())
    // A failed request that still yields cached cards shows the given message
    if (response.code != 0 && results.value.isNotEmpty()) {
        state.value = text
    }
}

/**
 * Only the nullness of `response.data` decides which source is used; the response code is not
 * checked. The network note wins whenever it is present, and otherwise the note comes from
 * `OfflineStore`.
 */
suspend fun loadNote(
    repository: NoteRepository,
    noteId: String,
    note: MutableState<NoteDto?>
) {
    val response = repository.getNote(noteId)
    note.value = response.data ?: OfflineStore.getNote(noteId)
}
