/*
 * Renders a chat screen about one note and the small widgets it uses: pager arrows, message
 * bubbles, an intro card, a source-note button, an animated thinking indicator and a lazily built
 * vector icon. NoteChatScreen collects NoteChatViewModel.uiState and derives everything from it.
 * The messages list drives the LazyColumn and its auto-scroll, and the sending flag disables input
 * and swaps in a spinner and a ThinkingBubble. A non-null lastQuestion is forwarded to
 * onSaveToNewNote and then cleared. Typed text and the copy toast live in local remembered state,
 * and the only top-level state is the languagesIcon cache filled by getLanguagesIcon.
 */
@file:JvmName("ChatComposablesKt")

package app.util

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.ChatBubble as ChatMessage
import app.chat.ChatRole
import app.chat.ChatStatus
import app.chat.NoteChatViewModel
import app.data.repository.NoteRepository
import app.util2.ApiServiceFactory
import app.storage.pickLocalizedText as localizedLabel
import app.storage.localizedString as localizedText
import app.legal.AssistantIcon
import app.theme.ColorPalette
import app.theme.Dimens
import app.theme.IconSizes
import app.theme.SpacingDefaults
import kotlinx.coroutines.delay

/**
 * Cache for getLanguagesIcon. It is null until the first call and afterwards holds the vector that
 * every later call returns.
 */
private var languagesIcon: ImageVector? = null

@Composable
fun PagerArrowButton(icon: AssistantIcon, enabled: Boolean, onClick: () -> Unit) {
    // A disabled arrow gets the tertiary text color at 40% alpha. Because clickable below also
    // receives enabled, that dimmed tint is the only visual cue that taps are ignored.
    val tint = if (enabled) {
        ComposeComponents.accentColor()
    } else {
        ComposeComponents.tertiaryTextColor().copy(alpha = 0.4f)
    }
    // Modifier order matters here. The clip comes before clickable so the ripple is circular, and
    // the padding comes after clickable so the touch area includes it. The 14.dp size applies only
    // to the icon inside that padding.
    ComposeComponents.AppIcon(
        icon,
        Modifier
            .clip(CircleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = SpacingDefaults.extraSmall)
            .size(14.dp),
        tint
    )
}

/**
 * The index is zero-based but displayed one-based. For example, index 0 with count 3 shows "1/3"
 * with the left arrow disabled and the right enabled. Nothing clamps the index, and with count 1
 * both arrows are disabled.
 */
@Composable
fun PagerControls(index: Int, count: Int, onPrevious: () -> Unit, onNext: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingDefaults.extraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PagerArrowButton(AssistantIcon.ChevronLeft, index > 0, onPrevious)
        Text(
            text = "${index + 1}/$count",
            color = ComposeComponents.tertiaryTextColor(),
            style = MaterialTheme.typography.labelSmall
        )
        PagerArrowButton(AssistantIcon.ChevronRight, index < count - 1, onNext)
    }
}

/**
 * User bubbles are right-aligned and take 82% of the row width, while all other roles are
 * left-aligned at 92%. A long press plays a haptic tick and then calls onCopy. The caller supplies
 * the body through content.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatBubble(
    bubble: ChatMessage,
    onCopy: () -> Unit,
    content: @Composable () -> Unit
) {
    val isUser = bubble.role == ChatRole.User
    val haptic = LocalHapticFeedback.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start
    ) {
        // combinedClickable requires an onClick, so it is given an empty lambda. Short taps do
        // nothing, and only the long press acts.
        val bubbleModifier = Modifier
            .fillMaxWidth(if (isUser) 0.82f else 0.92f)
            .combinedClickable(
                onLongClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onCopy()
                },
                onClick = {}
            )
        // The corner next to the sender's side stays tighter than the others.
        val bubbleShape = RoundedCornerShape(
            topStart = Dimens.medium,
            topEnd = Dimens.medium,
            bottomEnd = if (isUser) 6.dp else Dimens.medium,
            bottomStart = if (isUser) Dimens.medium else 6.dp
        )
        // The background color depends only on whether the role is User, so every other role
        // shares the muted color.
        Surface(
            modifier = bubbleModifier,
            shape = bubbleShape,
            color = if (isUser) ColorPalette.userBubble else ComposeComponents.mutedTextColor()
        ) {
            Column(modifier = Modifier.padding(SpacingDefaults.medium)) {
                content()
            }
        }
    }
}

/**
 * Shows a fixed localized hint inside a surface-colored card. It takes no input and holds no
 * state.
 */
@Composable
fun ChatIntroCard() {
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.medium),
        color = ComposeComponents.surfaceColor()
    ) {
        Text(
            text = localizedLabel(context, "可以基于当前笔记继续提问。", "Ask anything based on this note."),
            modifier = Modifier.padding(SpacingDefaults.medium),
            color = ComposeComponents.tertiaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The tap is handled by Surface.onClick. The clip and muted background are applied on the modifier
 * while the Surface color stays transparent, so the rounded muted fill comes from the modifier.
 * The label text is fixed regardless of noteTitle.
 */
@Composable
fun SourceNoteButton(noteTitle: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.small))
            .background(ComposeComponents.mutedTextColor()),
        shape = RoundedCornerShape(Dimens.small),
        color = Color.Transparent
    ) {
        Text(
            text = localizedText("打开原笔记", "Open source note"),
            modifier = Modifier.padding(SpacingDefaults.medium),
            color = ComposeComponents.textColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The default view model comes from the viewModel factory lambda, which builds a NoteChatViewModel
 * over a NoteRepository and a SavedStateHandle. The lambda runs only when the current
 * ViewModelStoreOwner has no instance yet. Passing a null onBack hides the header row and the tab
 * strip.
 */
@Composable
fun NoteChatScreen(
    noteTitle: String,
    onBack: (() -> Unit)?,
    onOpenSettings: () -> Unit,
    onSaveToNewNote: (String) -> Unit,
    onClearChat: () -> Unit = {},
    viewModel: NoteChatViewModel = viewModel { NoteChatViewModel(NoteRepository(ApiServiceFactory.create()), createSavedStateHandle()) }
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val haptic = LocalHapticFeedback.current
    val uiState by viewModel.uiState.collectAsState()

    // The draft text and the copied flag use remember, not rememberSaveable, so both reset on a
    // configuration change.
    var question by remember { mutableStateOf("") }
    var showCopied by remember { mutableStateOf(false) }

    val listState = rememberLazyListState()
    val messages = uiState.messages
    val sending = uiState.sending
    // Declared as var so the message count can be prefixed further down. Because when is used here
    // as an expression with no else branch, every new ChatStatus value needs its own branch or the
    // code will not compile.
    var statusText = when (uiState.status) {
        ChatStatus.Ask -> localizedLabel(context, "可以基于当前笔记继续提问。", "Ask anything based on this note.")
        ChatStatus.Restored -> localizedLabel(context, "已恢复最近一次对话。", "Restored the latest conversation.")
        ChatStatus.RestoredLocal -> localizedLabel(context, "已恢复本地聊天缓存。", "Restored local chat cache.")
        ChatStatus.Replied -> localizedLabel(context, "AI 已回复。", "AI replied.")
        ChatStatus.Saving -> localizedLabel(context, "正在保存为新笔记...", "Saving as a new note...")
        ChatStatus.Saved -> localizedLabel(context, "已保存为新笔记。", "Saved as a new note.")
        ChatStatus.Cleared -> localizedLabel(context, "对话已清空。", "Chat cleared.")
    }

    // Keyed on the message count, so this scroll runs only when messages are added or removed, not
    // when existing text changes. With 5 messages it scrolls to index 4. The trailing thinking
    // item is not scrolled to.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.lastIndex)
        }
    }

    // Hides the "Copied" note 2000 ms after it appears. A second copy while showCopied is already
    // true does not change the key, so the timer is not restarted.
    LaunchedEffect(showCopied) {
        if (showCopied) {
            delay(2000)
            showCopied = false
        }
    }

    // Runs whenever lastQuestion changes. A non-null value is handed to onSaveToNewNote and then
    // viewModel.clearLastQuestion is called, and a null value does nothing.
    LaunchedEffect(uiState.lastQuestion) {
        uiState.lastQuestion?.let { lastQuestion ->
            onSaveToNewNote(lastQuestion)
            viewModel.clearLastQuestion()
        }
    }

    // Dismissing routes to viewModel.dismissQuotaExceeded, and the settings action is passed
    // straight through to onOpenSettings.
    QuotaExceededDialog(
        uiState.quotaExceeded,
        null,
        { viewModel.dismissQuotaExceeded() },
        true,
        onOpenSettings
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.backgroundColor())
    ) {
        if (onBack != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpacingDefaults.large, vertical = SpacingDefaults.medium)
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center
                ) {
                    ComposeComponents.AppIcon(
                        AssistantIcon.Back,
                        Modifier.size(IconSizes.medium),
                        ComposeComponents.textColor()
                    )
                }
                Text(
                    text = localizedLabel(context, "AI 对话", "AI Chat"),
                    modifier = Modifier.align(Alignment.Center),
                    color = ComposeComponents.textColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // The selected tab is fixed at 0. Choosing any other tab only calls onClearChat, so
            // the strip never changes its own selection, and tapping tab 0 does nothing.
            val tabs = listOf(
                localizedLabel(context, "问 AI", "Ask"),
                localizedLabel(context, "助手", "Assistant"),
                localizedLabel(context, "每日回顾", "Daily"),
                localizedLabel(context, "播报", "Playback")
            )
            ComposeComponents.SegmentedTabs(
                tabs,
                0,
                { index -> if (index != 0) onClearChat() }
            )
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = SpacingDefaults.large),
            verticalArrangement = Arrangement.spacedBy(SpacingDefaults.medium)
        ) {
            // The prefix is rebuilt on every recomposition from the fresh when result, so it never
            // stacks. For example, 3 messages with status Replied gives "3 msgs · AI replied." in
            // the English variant.
            if (messages.isNotEmpty()) {
                statusText = localizedText(
                    "${messages.size} 条 · $statusText",
                    "${messages.size} msgs · $statusText"
                )
            }
            Text(
                text = statusText,
                color = ComposeComponents.tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
            // Tapping the source-note button calls onSaveToNewNote with noteTitle, the same
            // callback the lastQuestion effect uses.
            SourceNoteButton(noteTitle) {
                onSaveToNewNote(noteTitle)
            }
            // The weight(1f) lets the list take all height left under the status line and the
            // button, so the input bar stays pinned at the bottom.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(SpacingDefaults.medium)
            ) {
                // Items are keyed by position because no key is given. A long press copies that
                // message's text, plays a haptic and sets showCopied, which starts the 2-second
                // hide effect above.
                items(messages) { message ->
                    ChatBubble(
                        bubble = message,
                        onCopy = {
                            clipboardManager.setText(AnnotatedString(message.text))
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            showCopied = true
                        }
                    ) {
                        Text(
                            text = message.text,
                            color = ComposeComponents.textColor()
                        )
                    }
                }
                // While sending, the thinking indicator is appended as one extra item at index
                // messages.size.
                if (sending) {
                    item {
                        ThinkingBubble()
                    }
                }
            }
        }
        // The error line is shown whenever errorText contains non-whitespace characters.
        AnimatedVisibility(visible = uiState.errorText.isNotBlank()) {
            Text(
                text = uiState.errorText,
                modifier = Modifier.padding(horizontal = SpacingDefaults.large),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        AnimatedVisibility(visible = showCopied) {
            Text(
                text = localizedLabel(context, "已复制", "Copied"),
                modifier = Modifier.padding(horizontal = SpacingDefaults.large),
                color = ComposeComponents.tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacingDefaults.large),
            shape = RoundedCornerShape(Dimens.medium),
            color = ComposeComponents.surfaceColor(),
            border = BorderStroke(2.dp, ComposeComponents.accentColor())
        ) {
            Row(
                modifier = Modifier.padding(SpacingDefaults.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field is disabled while a reply is pending and grows to at most 4 lines.
                OutlinedTextField(
                    value = question,
                    onValueChange = { question = it },
                    modifier = Modifier.weight(1f),
                    enabled = !sending,
                    maxLines = 4
                )
                // The text is sent exactly as typed, including surrounding whitespace, and the
                // field is cleared right after the call. The button is enabled only for non-blank
                // text while nothing is sending.
                IconButton(
                    onClick = {
                        viewModel.sendQuestion(context, question)
                        question = ""
                    },
                    enabled = question.isNotBlank() && !sending
                ) {
                    // While sending, a spinner replaces the send icon inside the disabled button.
                    if (sending) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(IconSizes.medium),
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = localizedLabel(context, "发送", "Send")
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows three dots with start offsets of 0, 200 and 400 ms, so their fades ripple from left to
 * right.
 */
@Composable
fun ThinkingBubble() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.medium),
        color = ComposeComponents.surfaceColor()
    ) {
        Row(
            modifier = Modifier.padding(SpacingDefaults.medium),
            horizontalArrangement = Arrangement.spacedBy(SpacingDefaults.extraSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ThinkingDot(0)
            ThinkingDot(200)
            ThinkingDot(400)
        }
    }
}

@Composable
fun ThinkingDot(delayMillis: Int) {
    val transition = rememberInfiniteTransition(label = "thinkingDot")
    // The alpha moves from 0.25 to 1 over 600 ms and back in reverse, giving a full cycle of 1200
    // ms. The initialStartOffset delays this dot's first pass by delayMillis.
    val alpha by transition.animateFloat(
        initialValue = 0.25f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(delayMillis)
        ),
        label = "thinkingDotAlpha"
    )
    // The alpha is applied before clip and background, so the whole 8.dp accent dot fades
    // together.
    Box(
        modifier = Modifier
            .size(8.dp)
            .alpha(alpha)
            .clip(CircleShape)
            .background(ComposeComponents.accentColor())
    )
}

/**
 * The vector is built on the first call and stored in languagesIcon. Later calls return that same
 * instance without rebuilding.
 */
fun getLanguagesIcon(): ImageVector {
    languagesIcon?.let { return it }
    // The icon is 24 by 24 dp and maps one viewport unit to one dp. Every path is stroke-only,
    // with a transparent fill, a black stroke of width 2 and round caps and joins.
    return ImageVector.Builder(
        name = "languages",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Draws one diagonal from (5,8) to (11,14).
            moveTo(5f, 8f)
            lineToRelative(6f, 6f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // The relative steps trace (4,14) to (10,8), then to (12,5).
            moveTo(4f, 14f)
            lineToRelative(6f, -6f)
            lineToRelative(2f, -3f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Draws a horizontal bar from (2,5) to (14,5).
            moveTo(2f, 5f)
            horizontalLineToRelative(12f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Draws a short stub from (7,2) to (8,2).
            moveTo(7f, 2f)
            horizontalLineToRelative(1f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Draws a peaked stroke from (22,22) up to (17,12) and back down to (12,22).
            moveTo(22f, 22f)
            lineToRelative(-5f, -10f)
            lineToRelative(-5f, 10f)
        }
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f
        ) {
            // Draws a crossbar from (14,18) to (20,18) across the peaked stroke.
            moveTo(14f, 18f)
            horizontalLineToRelative(6f)
        }
    }.build().also { languagesIcon = it }
}
