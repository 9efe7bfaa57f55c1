/*
 * Compose UI for asking follow-up questions about search results, backed by SearchChatViewModel
 * state. ResultsPanel lists messages as bubbles, shows a hint card when the list is empty and a
 * typing bubble while sending, and sends input through buildPrompt. The search results are
 * attached only while no assistant reply exists; later questions are sent on their own. A
 * non-empty status is treated as a note id: the note is opened, then the status is consumed.
 */
@file:JvmName("ResultsPanelKt")

package app.util2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat2.MessageRole
import app.chat2.SearchChatMessage
import app.chat2.SearchChatViewModel
import app.common.QuotaDialog
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.i18n.getLocalizedText
import app.theme.AccentColor
import app.theme.CardRadius

/**
 * User messages sit at the end at 82% width with AccentColor, white text and a tight top-end
 * corner. Assistant messages sit at the start at 92% width with the card colour and a tight
 * top-start corner.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchChatBubble(message: SearchChatMessage, onLongClick: () -> Unit) {
    val isUser = message.role == MessageRole.User
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start
    ) {
        // onClick is an empty lambda because combinedClickable requires one; only the long press
        // reaches the caller.
        Surface(
            modifier = Modifier
                .fillMaxWidth(if (isUser) 0.82f else 0.92f)
                .combinedClickable(onLongClick = onLongClick, onClick = {}),
            shape = RoundedCornerShape(
                topStart = if (isUser) 16.dp else 4.dp,
                topEnd = if (isUser) 4.dp else 16.dp,
                bottomEnd = 16.dp,
                bottomStart = 16.dp
            ),
            color = if (isUser) AccentColor else cardColor()
        ) {
            Text(
                text = message.content,
                modifier = Modifier.padding(12.dp),
                color = if (isUser) Color.White else primaryTextColor()
            )
        }
    }
}

/**
 * Shown as the only list item while there are no messages.
 */
@Composable
fun ResultsHintCard() {
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CardRadius),
        color = cardColor()
    ) {
        Text(
            text = getLocalizedText(context, "可以就这些搜索结果继续提问", "Ask follow-up questions about these results"),
            modifier = Modifier.padding(14.dp),
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The panel keeps only the input text and the scroll state itself. Messages, sending, status,
 * quota flags and the reset hint all come from vm.state.
 */
@Composable
fun ResultsPanel(
    results: List<QAResult>,
    vm: SearchChatViewModel,
    onGoBilling: () -> Unit,
    onOpenNote: (String) -> Unit
) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val haptic = LocalHapticFeedback.current
    val uiState by vm.state.collectAsState()
    val inputText = remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    val messages = uiState.messages
    val isSending = uiState.sending
    // Decides whether the next send carries the search results. It is null before the first reply
    // and again after clearMessages.
    val lastAssistant = messages.lastOrNull { it.role == MessageRole.Assistant }

    // Keyed on the message count, so it runs when messages are added or removed. When messages
    // exist the hint card is absent, so messages.lastIndex is also the last message's list index.
    // The typing bubble after it is not scrolled to.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            listState.animateScrollToItem(messages.lastIndex)
        }
    }
    // Each new non-empty status opens that note and then calls consumeStatus. Null or empty values
    // do nothing.
    LaunchedEffect(uiState.status) {
        val noteId = uiState.status
        if (!noteId.isNullOrEmpty()) {
            onOpenNote(noteId)
            vm.consumeStatus()
        }
    }

    // The dialog follows quotaExceeded. Its dismiss action goes to the view model and its billing
    // action goes to onGoBilling.
    QuotaDialog(uiState.quotaExceeded, null, { vm.dismissQuotaDialog() }, true, onGoBilling)

    // The panel takes at most 90% of the height, and imePadding keeps the input row above the
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .padding(horizontal = 18.dp)
            .padding(bottom = 18.dp)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = getLocalizedText(context, "就结果问 AI", "Ask AI about results"),
                    color = primaryTextColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                // The count is the size of the results passed in.
                Text(
                    text = getLocalizedText(context, "基于 ${results.size} 条搜索结果", "Grounded in ${results.size} results"),
                    color = secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Clearing is blocked while a reply is pending and when there is nothing to clear.
            TextButton(
                onClick = { vm.clearMessages() },
                enabled = messages.isNotEmpty() && !isSending
            ) {
                Text(getLocalizedText(context, "清空", "Clear"))
            }
        }

        // Items appear in this order: the optional hint card, one bubble per message, then the
        // typing bubble while sending.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (messages.isEmpty()) {
                item { ResultsHintCard() }
            }
            items(messages) { message ->
                // 长按复制消息内容
                SearchChatBubble(message) {
                    clipboard.setText(AnnotatedString(message.content))
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
            if (isSending) {
                item { TypingBubble() }
            }
        }

        // 使用不依赖 ColumnScope 的重载
        androidx.compose.animation.AnimatedVisibility(visible = uiState.quotaResetHint.isNotBlank()) {
            Text(
                text = uiState.quotaResetHint,
                color = secondaryTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardRadius),
            color = cardColor()
        ) {
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Locked while a reply is pending.
                TextField(
                    value = inputText.value,
                    onValueChange = { inputText.value = it },
                    modifier = Modifier.weight(1f),
                    enabled = !isSending
                )
                // For example, results ["a", "b"] with no reply yet give a context of "a\n\nb" and
                // the full template. After a reply, the context is empty and buildPrompt returns
                // only the trimmed question. Blank input cannot be sent, and the field is cleared
                // right after sending.
                TextButton(
                    onClick = {
                        // 首次提问时附带搜索结果作为上下文
                        val grounding = if (lastAssistant == null) results.joinToString("\n\n") else ""
                        vm.send(buildPrompt(grounding, inputText.value))
                        inputText.value = ""
                    },
                    enabled = !isSending && inputText.value.isNotBlank()
                ) {
                    Text(getLocalizedText(context, "发送", "Send"))
                }
            }
        }
    }
}

/**
 * Placeholder shown after the last message while sending, with the assistant bubble's corner
 * shape.
 */
@Composable
fun TypingBubble() {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            shape = RoundedCornerShape(topStart = 4.dp, topEnd = 16.dp, bottomEnd = 16.dp, bottomStart = 16.dp),
            color = cardColor()
        ) {
            Text(
                text = getLocalizedText(context, "思考中…", "Thinking…"),
                modifier = Modifier.padding(12.dp),
                color = secondaryTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
