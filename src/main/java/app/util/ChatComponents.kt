/*
 * Draws the note assistant's chat screen and its parts with Jetpack Compose. ChatScreen reads
 * AssistantChatViewModel's uiState and lays out a header, a message list, an error banner, a save
 * button and an input row. Each user action goes back to the view model as a call. Each message is
 * drawn by MessageItem; assistant replies with sources also get ReferencesSection, which passes
 * the tapped source string up through onSourceClick. creditCardIcon is separate from the chat UI:
 * it builds a vector icon on its first call and keeps it in a top-level variable for later calls.
 */
package app.util

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.AssistantBubble
import app.assistant.AssistantChatViewModel
import app.assistant.BubbleRole
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.theme.Radii as Corners
import app.theme.Dimens
import app.theme.ColorPalette as Palette
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.backgroundColor
import app.util.ComposeComponents.surfaceColor
import app.util.ComposeComponents.tertiaryTextColor

/**
 * Draws one message. Long-pressing the bubble gives haptic feedback and then calls onClick, which
 * ChatScreen uses to copy the text. A plain tap does nothing because the bubble's onClick is an
 * empty lambda.
 */
@Composable
fun MessageItem(
    message: AssistantBubble,
    onClick: () -> Unit,
    onSourceClick: (String) -> Unit,
) {
    // Any role other than User is treated as an assistant reply here. This flag picks the bubble
    // style and decides whether sources are shown.
    val isUser = message.role == BubbleRole.User
    val haptic = LocalHapticFeedback.current

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // combinedClickable needs an onClick, so the empty one keeps taps inert while the long
        // press still works.
        ComposeComponents.ChatBubble(
            text = message.text,
            isUser = isUser,
            modifier = Modifier.combinedClickableBubble(
                onLongClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onClick()
                },
                onClick = {},
            ),
        )

        // Only assistant replies list the notes they drew on.
        if (!isUser) {
            val sources = message.sources
            // If the list is empty, no "From your notes" label is drawn either.
            if (sources.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Dimens.itemGap, top = Dimens.itemGap),
                ) {
                    ReferencesSection(sources, onSourceClick)
                }
            }
        }
    }
}

/**
 * Wraps combinedClickable so the ExperimentalFoundationApi opt-in stays on this one helper rather
 * than on MessageItem.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun Modifier.combinedClickableBubble(
    onLongClick: () -> Unit,
    onClick: () -> Unit,
): Modifier = combinedClickable(
    onLongClick = onLongClick,
    onClick = onClick,
)

/**
 * The default viewModel initializer builds the repository and a SavedStateHandle inside its
 * lambda. Compose runs that lambda only when the owner has no instance yet, so later
 * recompositions reuse the same view model.
 */
@Composable
fun ChatScreen(
    onBack: () -> Unit,
    onSourceClick: (String) -> Unit,
    viewModel: AssistantChatViewModel = viewModel { AssistantChatViewModel(NoteRepository(app.util2.ApiServiceFactory.create()), createSavedStateHandle()) },
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // collectAsState recomposes the screen each time the view model emits a new uiState. Every
    // value below is read from that snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps the draft across recompositions but not across activity recreation.
    val input = remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    val messages = uiState.messages
    val isSending = uiState.sending
    // Newest assistant reply, or null if there is none. The "Save as note" button uses it.
    val lastAssistantMessage = messages.lastOrNull { it.role == BubbleRole.Assistant }
    // Keyed on the list size, so it runs when messages are added or removed, not when an existing
    // message's text changes. While messages exist, the empty-state item is absent, so message i
    // sits at list index i. With 5 messages it scrolls to index 4.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            listState.scrollToItem(messages.size - 1)
        }
    }
    // Runs when savedNoteId changes. A non-null id opens that note through onSourceClick and then
    // tells the view model the hint has been used.
    LaunchedEffect(uiState.savedNoteId) {
        val id = uiState.savedNoteId
        if (id != null) {
            onSourceClick(id)
            viewModel.consumeSaveHint()
        }
    }

    // Shown according to uiState.quotaExceeded. Dismissing it goes back to the view model, and
    // onBack is handed over so the dialog can leave the screen.
    QuotaExceededDialog(
        uiState.quotaExceeded,
        null,
        { viewModel.dismissQuotaExceeded() },
        true,
        onBack,
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor())
            .padding(horizontal = Dimens.screenPadding, vertical = Dimens.sectionGap),
        verticalArrangement = Arrangement.spacedBy(Dimens.sectionGap),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With no messages this shows the intro line. Otherwise it shows a count, so 3
            // messages read "3 messages". Only pickLocalizedText takes the context.
            Text(
                text = if (messages.isEmpty()) {
                    pickLocalizedText(
                        context,
                        zh = "跨笔记问答，AI 会参考你的相关笔记。",
                        en = "Ask across notes — AI references your related notes.",
                    )
                } else {
                    localizedString(
                        "${messages.size} 条消息",
                        "${messages.size} messages",
                    )
                },
                style = MaterialTheme.typography.bodySmall,
                color = tertiaryTextColor(),
                modifier = Modifier.weight(1f),
            )

            // Disabled when there is nothing to clear and while a send is in progress.
            TextButton(
                onClick = { viewModel.clearConversation() },
                enabled = messages.isNotEmpty() && !isSending,
            ) {
                Text(pickLocalizedText(context, zh = "清空", en = "Clear"))
            }
        }

        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(Dimens.sectionGap),
        ) {
            // The placeholder is a list item, so it scrolls with the list and vanishes once the
            // first message arrives.
            if (messages.isEmpty()) {
                item { EmptyChatState() }
            }
            // Items have no key, so Compose identifies them by position. Clearing or adding
            // messages shifts identities by index.
            items(messages) { message ->
                MessageItem(
                    message = message,
                    onClick = {
                        clipboard.setText(AnnotatedString(message.text))
                        Toast.makeText(
                            context,
                            pickLocalizedText(context, zh = "已复制", en = "Copied"),
                            Toast.LENGTH_SHORT,
                        ).show()
                    },
                    onSourceClick = onSourceClick,
                )
            }
            // The spinner is the last item after the messages. The auto-scroll above targets the
            // last message, not this item.
            if (isSending) {
                item { CircularProgressIndicator() }
            }
        }

        // Blank or whitespace-only errorText hides the banner. Dismiss asks the view model to
        // clear it.
        if (uiState.errorText.isNotBlank()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(Corners.card),
                color = MaterialTheme.colorScheme.errorContainer,
            ) {
                Row(
                    modifier = Modifier.padding(Dimens.sectionGap),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = uiState.errorText,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    TextButton(onClick = { viewModel.clearError() }) {
                        Text(pickLocalizedText(context, zh = "关闭", en = "Dismiss"))
                    }
                }
            }
        }

        // Hidden while sending, so the reply being saved is never one that is still in flight.
        // save gets an empty first argument and the text of the newest assistant reply.
        if (lastAssistantMessage != null && !isSending) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                OutlinedButton(
                    onClick = { viewModel.save("", lastAssistantMessage.text) },
                    shape = RoundedCornerShape(Corners.button),
                ) {
                    Text(pickLocalizedText(context, zh = "保存为笔记", en = "Save as note"))
                }
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = surfaceColor(),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    modifier = Modifier.weight(1f),
                )
                // The input is cleared as soon as the message is handed to the view model,
                // whatever the outcome. The button stays disabled for blank or whitespace-only
                // input and while another send is running.
                TextButton(
                    onClick = {
                        viewModel.sendMessage(input.value, true)
                        input.value = ""
                    },
                    enabled = !isSending && input.value.isNotBlank(),
                ) {
                    Text(pickLocalizedText(context, zh = "发送", en = "Send"))
                }
            }
        }
    }
}

/**
 * Static placeholder for an empty chat: a circle with the "AI" label, three faint dots in the
 * accent colour, and a localized hint. It reads no state.
 */
@Composable
fun EmptyChatState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Box(
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(Palette.avatarBackground),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "AI",
                color = accentColor(),
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            repeat(3) {
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(accentColor().copy(alpha = 0.45f)),
                )
            }
        }
        Text(
            text = pickLocalizedText(
                LocalContext.current,
                zh = "开始新的对话吧，AI 会参考你的相关笔记",
                en = "Start a new chat — AI references your related notes",
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = tertiaryTextColor(),
        )
    }
}

/**
 * Emits a label and a FlowRow of text buttons straight into the caller's layout, which is why
 * MessageItem wraps it in a Column. Each button shows the raw source string and passes that same
 * string to onSourceClick. Duplicate entries show up as separate buttons.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReferencesSection(sources: List<String>, onSourceClick: (String) -> Unit) {
    Text(
        text = pickLocalizedText(
            LocalContext.current,
            zh = "参考笔记",
            en = "From your notes",
        ),
        style = MaterialTheme.typography.labelSmall,
        color = tertiaryTextColor(),
    )
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(Dimens.chipGap),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemGap),
    ) {
        sources.forEach { source ->
            TextButton(onClick = { onSourceClick(source) }) {
                Text(source)
            }
        }
    }
}

/**
 * Null until creditCardIcon first runs, then holds the built icon for every later call.
 */
private var cachedIcon: ImageVector? = null

// Outlined credit-card icon, built once and then reused.
fun creditCardIcon(): ImageVector {
    cachedIcon?.let { return it }

    // The 24×24 viewport matches the 24dp default size, so path coordinates map one to one onto dp
    // when drawn at that size.
    val builder = ImageVector.Builder(
        name = "credit-card",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
    )
    // Outline of a rectangle from (2,5) to (22,19) with rounded corners of radius 2. The
    // transparent fill leaves only the 2-unit stroke visible.
    builder.addPath(
        pathData = PathParser().parsePathString(
            "M4,5H20A2,2 0 0,1 22,7V17A2,2 0 0,1 20,19H4A2,2 0 0,1 2,17V7A2,2 0 0,1 4,5Z",
        ).toNodes(),
        fill = SolidColor(Color.Transparent),
        stroke = SolidColor(Color(0xFF000000)),
        strokeLineWidth = 2.0f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 4.0f,
    )
    // A horizontal line at y=10 across the card's full width draws the stripe.
    builder.addPath(
        pathData = PathParser().parsePathString("M2,10L22,10").toNodes(),
        fill = SolidColor(Color.Transparent),
        stroke = SolidColor(Color(0xFF000000)),
        strokeLineWidth = 2.0f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
        strokeLineMiter = 4.0f,
    )

    cachedIcon = builder.build()

    // The non-null assertion holds because cachedIcon was assigned on the line above.
    return cachedIcon!!
}
