/*
 * Builds the chat panel for an AI assistant with Jetpack Compose, drawing every message, status
 * line and button from the state that AskViewModel publishes through uiState. AssistantPanel
 * holds only the input text and the short-lived "Copied." hint itself. It sends user actions
 * (send, clear, save as note, dismiss error or quota dialog) back to the view model as calls. The
 * smaller composables draw single pieces: message bubbles, the status card, suggestion chips and
 * the pulsing "thinking" dots. The send icon is built once and then cached.
 */
@file:JvmName("AssistantPanelKt")

package app.util

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ask.AskBubble
import app.ask.AskUiStatus
import app.ask.AskViewModel
import app.ask.ChatRole
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.theme.Radii as Corners
import app.theme.Spacing
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Cache for the send icon; stays null until the first getChevronUpIcon call builds it, and that
 * same instance is returned from then on.
 */
private var chevronUpIcon: ImageVector? = null

@Composable
fun AiLabel() {
    // A 32 dp circle with "AI" centred in it, used as the assistant's avatar beside the
    // pending-reply bubble.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(ComposeComponents.dividerColor()),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "AI",
            color = ComposeComponents.mutedTextColor(),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatMessage(message: AskBubble, onLongPress: () -> Unit) {
    val isUser = message.role == ChatRole.User
    val haptic = LocalHapticFeedback.current
    // Messages younger than a minute show no time
    val time = if ((System.currentTimeMillis() - message.timestamp) / 60000L < 1L) {
        ""
    } else {
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(message.timestamp))
    }
    ComposeComponents.ChatBubble(
        message.text,
        isUser,
        Modifier.combinedClickable(
            onLongClick = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onLongPress()
            },
            onClick = {}
        ),
        time,
        isUser
    )
}

@Composable
fun LoadingIndicator() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = ComposeComponents.cardColor()
    ) {
        // The three dots start 200 ms apart, so they pulse one after another rather than together.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            ThinkingDots(0)
            ThinkingDots(200)
            ThinkingDots(400)
        }
    }
}

// Status card: current status line, message count and a clear action
@Composable
fun ActionButton(messageCount: Int, label: String, enabled: Boolean, onClick: () -> Unit) {
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = ComposeComponents.cardColor()
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = label, modifier = Modifier.weight(1f))
            // The count is left out when there are no messages, so an empty chat shows only the
            // status text and the button.
            if (messageCount > 0) {
                Text(text = messageCount.toString(), color = ComposeComponents.mutedTextColor())
            }
            TextButton(onClick = onClick, enabled = enabled) {
                Text(text = pickLocalizedText(context, "清空", "Clear"))
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SuggestionList(onItemClick: (String) -> Unit) {
    val context = LocalContext.current
    // Each pair is (prompt, chip label)
    val suggestions = listOf(
        pickLocalizedText(context, "帮我写一段 100 字的自我介绍。", "Write a 100-word self-introduction for me.") to
            pickLocalizedText(context, "帮我写", "Draft"),
        pickLocalizedText(context, "用简单的话解释一个概念，比如量子纠缠。", "Explain a concept in simple terms, e.g. quantum entanglement.") to
            pickLocalizedText(context, "解释概念", "Explain"),
        pickLocalizedText(context, "帮我头脑风暴 5 个提升工作效率的点子。", "Brainstorm 5 ideas to boost work productivity.") to
            pickLocalizedText(context, "头脑风暴", "Brainstorm"),
        pickLocalizedText(context, "把这句话翻译成英文：今天天气很好。", "Translate this into Chinese: The weather is nice today.") to
            pickLocalizedText(context, "翻译", "Translate")
    )
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A chip shows only its short label, but a click passes the full prompt to onItemClick.
        suggestions.forEach { (prompt, label) ->
            SuggestionChip(
                onClick = { onItemClick(prompt) },
                label = { Text(text = label) }
            )
        }
    }
}

@Composable
fun AssistantPanel(
    onDismiss: () -> Unit,
    onSuggestionClick: (String) -> Unit,
    isFullscreen: Boolean = false,
    viewModel: AskViewModel = viewModel { AskViewModel(NoteRepository(app.util2.ApiServiceFactory.create())) }
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val haptic = LocalHapticFeedback.current
    // collectAsState makes every new state from the view model recompose the panel, so the values
    // below are re-read on each update.
    val uiState by viewModel.uiState.collectAsState()
    var inputText by remember { mutableStateOf("") }
    var showHint by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val messages = uiState.messages
    val sending = uiState.sending
    // The newest assistant reply is the one that "Save as note" passes to the view model; while it
    // is null that button is hidden.
    val lastAssistant = messages.lastOrNull { it.role == ChatRole.Assistant }
    val hintText = when (uiState.status) {
        AskUiStatus.Idle -> pickLocalizedText(context, "问 AI 任何事，无需选择笔记。", "Ask AI anything — no note needed.")
        AskUiStatus.Replied -> pickLocalizedText(context, "AI 已回复。", "AI replied.")
        AskUiStatus.Preparing -> pickLocalizedText(context, "正在保存为新笔记...", "Saving as a new note...")
        AskUiStatus.Saved -> pickLocalizedText(context, "已保存为新笔记。", "Saved as a new note.")
        AskUiStatus.Cleared -> pickLocalizedText(context, "已清空。", "Cleared.")
    }
    // Keyed on the message count, so the list scrolls only when a message is added or removed, not
    // when existing text changes. An empty list has no index to scroll to, which is why it is
    // checked first.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.size - 1)
        }
    }
    // Re-runs only when showHint changes. A second long press while the hint is already visible
    // leaves it true, so the 1.5 s timer is not restarted and the hint still hides 1.5 s after the
    // first copy.
    LaunchedEffect(showHint) {
        if (showHint) {
            delay(1500)
            showHint = false
        }
    }
    // Runs once for each new non-null savedNoteId: the id goes to onSuggestionClick, then
    // consumeSavedNote is called on the view model.
    LaunchedEffect(uiState.savedNoteId) {
        uiState.savedNoteId?.let {
            onSuggestionClick(it)
            viewModel.consumeSavedNote()
        }
    }
    // Dismissing the dialog only notifies the view model, while its close action calls onDismiss
    // and so closes the whole panel.
    QuotaExceededDialog(
        visible = uiState.quotaExceeded,
        onDismiss = { viewModel.dismissQuotaDialog() },
        showClose = true,
        onClose = onDismiss
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.panelBackgroundColor())
            .padding(horizontal = Spacing.lg, vertical = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Fullscreen mode hides the status card and, further down, the suggestion chips, leaving
        // the message list more room.
        if (!isFullscreen) {
            ActionButton(
                messages.size,
                hintText,
                messages.isNotEmpty() && !sending,
                onClick = { viewModel.clearMessages() }
            )
        }
        // weight(1f) gives the list all the height the other rows leave, which keeps the input row
        // at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(Spacing.md)
        ) {
            items(messages) { message ->
                // Long press copies the message text
                ChatMessage(message, onLongPress = {
                    clipboard.setText(AnnotatedString(message.text))
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    showHint = true
                })
            }
            // The pending-reply bubble is an extra item after the messages. The scroll effect
            // targets index messages.size - 1, so it lands on the last real message, not on this
            // bubble.
            if (sending) {
                item { HeaderBar() }
            }
        }
        // The error row appears whenever the error text is not blank; OK asks the view model to
        // clear it, which hides the row again.
        AnimatedVisibility(visible = uiState.errorText.isNotBlank()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = uiState.errorText,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.weight(1f)
                )
                TextButton(onClick = { viewModel.clearError() }) {
                    Text(text = pickLocalizedText(context, "知道了", "OK"))
                }
            }
        }
        AnimatedVisibility(visible = showHint) {
            Text(text = pickLocalizedText(context, "已复制。", "Copied."))
        }
        if (!isFullscreen) {
            // A chip sends its prompt straight to the view model instead of putting it in the
            // input field.
            SuggestionList(onItemClick = { viewModel.send(it) })
        }
        // Hidden while a reply is still being produced, so a half-finished exchange cannot be
        // saved.
        if (lastAssistant != null && !sending) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                TextButton(
                    onClick = { viewModel.saveAsNote(context, lastAssistant) },
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Text(text = pickLocalizedText(context, "存为新笔记", "Save as note"))
                }
            }
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = ComposeComponents.cardColor()
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextField(
                    value = inputText,
                    onValueChange = { inputText = it },
                    modifier = Modifier.weight(1f)
                )
                // The raw input is sent untrimmed, so "  hi " goes out with its spaces. The field
                // is emptied right after the call, whatever the send leads to.
                IconButton(
                    onClick = {
                        viewModel.send(inputText)
                        inputText = ""
                    },
                    enabled = inputText.isNotBlank() && !sending
                ) {
                    Icon(getChevronUpIcon(), contentDescription = pickLocalizedText(context, "发送", "Send"))
                }
            }
        }
    }
}

// AI avatar next to a bubble of pulsing dots while a reply is pending
@Composable
fun HeaderBar() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AiLabel()
        Spacer(modifier = Modifier.size(Spacing.sm))
        // Corners are given as top-start, top-end, bottom-end, bottom-start, so only the top-start
        // corner next to the avatar is tight, as on a speech bubble.
        Surface(
            shape = RoundedCornerShape(Spacing.xs, Corners.large, Corners.large, Corners.large),
            color = ComposeComponents.cardColor()
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                ThinkingDots(0)
                ThinkingDots(200)
                ThinkingDots(400)
            }
        }
    }
}

/**
 * One dot whose alpha moves between 0.25 and 1 over 600 ms and back again, without end; callers
 * pass different delays so that neighbouring dots are out of step.
 */
@Composable
fun ThinkingDots(delayMillis: Int) {
    val transition = rememberInfiniteTransition(label = "askThinkingDot")
    val dotAlpha by transition.animateFloat(
        initialValue = 0.25f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(delayMillis)
        ),
        label = "askThinkingDotAlpha"
    )
    // alpha is applied before clip and background, so the whole filled circle fades, not just its
    // edge.
    Box(
        modifier = Modifier
            .size(8.dp)
            .alpha(dotAlpha)
            .clip(CircleShape)
            .background(ComposeComponents.accentColor())
    )
}

/**
 * Lazily builds and caches the up-chevron send icon in chevronUpIcon, so later calls return the
 * same ImageVector without rebuilding it.
 */
fun getChevronUpIcon(): ImageVector {
    if (chevronUpIcon != null) return chevronUpIcon!!
    chevronUpIcon = ImageVector.Builder(
        name = "chevron-up",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // A stroke-only path: the fill is transparent and the 2-unit black stroke with round caps
        // and joins draws the shape.
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Starts at (18,15) and moves to (12,9), then to (6,15). In the 24×24 viewport this
            // draws a caret pointing up.
            moveTo(18f, 15f)
            lineToRelative(-6f, -6f)
            lineToRelative(-6f, 6f)
        }
    }.build()
    return chevronUpIcon!!
}
