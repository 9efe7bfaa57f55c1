/*
 * Renders an AI action result as a card and provides the send and clear buttons for the ask bar.
 * AiActionResultPanel receives a prepared result, its type label, subtitle, item list and markdown
 * body, plus callbacks and a shared text state. Calling it composes a header, the action title, a
 * type line, a body chosen by result.outputType, and a wrapping row of actions. ActionBar holds
 * the keyboard, focus, context, scope, repository and four shared states. Calling it composes an
 * optional clear button and a send button, which pass these states to clearAsk and submitAsk.
 */
package app.ui.note

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.CoroutineScope
import app.ask.AssistantContent
import app.auth.NoteScreenLambda
import app.data.repository.NoteRepository
import app.input.submitAsk
import app.legal.AssistantIcon
import app.legal.clearAsk
import app.theme.BadgeCornerRadius
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.highlightColor as badgeBackgroundColor
import app.storage.localizedString as localizedText
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util2.MarkdownText

/** AI 动作结果卡片：标题、类型说明、按输出类型展示的内容以及操作按钮。 */
data class AiActionResultPanel(
    val result: AiActionResultDto,
    val typeName: String,
    val subtitle: String,
    val items: List<String>,
    val body: String,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val onCancel: () -> Unit,
    val textState: MutableState<String>,
    val onSave: () -> Unit,
) {
    /**
     * The opt-in is needed because FlowRow, which lays out the action buttons, is marked with
     * ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is a 24 dp badge with rounded corners and the highlight background, with
                // the 14 dp star icon centred in it.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(RoundedCornerShape(BadgeCornerRadius))
                        .background(badgeBackgroundColor()),
                    contentAlignment = Alignment.Center
                ) {
                    IconLabel(icon = AssistantIcon.Star, modifier = Modifier.size(14.dp), tint = secondaryTextColor())
                }
                // Both a Chinese and an English string are passed, and localizedText decides which
                // one appears.
                Text(
                    text = localizedText("AI 结果", "AI Result"),
                    color = secondaryTextColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Text(
                text = result.actionTitle,
                color = primaryTextColor(),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = localizedText("类型：", "Type: ") + typeName + " · " + subtitle,
                color = secondaryTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
            // Structured output types show at most a few items; anything else is rendered as markdown
            when (result.outputType) {
                "todo" -> items.take(6).forEach {
                    Text(text = "• $it", style = MaterialTheme.typography.bodyMedium)
                }
                "meeting" -> items.take(8).forEach {
                    Text(text = it, style = MaterialTheme.typography.bodyMedium)
                }
                "mind_map", "flashcards" -> items.take(10).forEach {
                    // Mind-map and flashcard items use the smaller bodySmall style and are capped
                    // at 10. For any other outputType, items is ignored and only body is rendered.
                    Text(text = it, style = MaterialTheme.typography.bodySmall)
                }
                else -> MarkdownText(body)
            }
            // Buttons wrap onto further lines when they don't fit, with 8 dp gaps in both
            // directions.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The arguments are positional, so their order must match the parameter list of
                // AiActionResultActions. It receives the same result, body and textState that the
                // card uses, along with all four callbacks.
                AiActionResultActions(onConfirm, body, onDismiss, result, onCancel, textState, onSave)
            }
        }
    }
}

/** 提问输入栏的按钮：输入不为空时显示清除按钮，另有发送按钮。 */
data class ActionBar(
    val keyboardController: SoftwareKeyboardController?,
    val focusManager: FocusManager,
    val context: Context,
    val scope: CoroutineScope,
    val repository: NoteRepository,
    val textState: MutableState<String>,
    val answerState: MutableState<*>,
    val errorState: MutableState<*>,
    val sourcesState: MutableState<*>,
    val isAskingState: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The clear button appears only when the question contains non-whitespace text, so an
            // empty or blank field shows just the send button.
            if (textState.value.isNotBlank()) {
                // This remember has no keys, so the lambda is created once and keeps the text,
                // answer, error and sources states from the first composition.
                val onClear = remember { { clearAsk(textState, answerState, errorState, sourcesState) } }
                IconButton(
                    onClick = onClear,
                    modifier = Modifier.size(40.dp),
                    content = { AssistantContent(context) }
                )
            }
            // The send lambda is rebuilt only when one of these five values changes; the state
            // holders it passes along are not keys.
            val onSubmit = remember(keyboardController, focusManager, context, scope, repository) {
                {
                    submitAsk(
                        keyboardController,
                        focusManager,
                        context,
                        scope,
                        textState,
                        answerState,
                        errorState,
                        sourcesState,
                        repository
                    )
                }
            }
            // The send button is 44 dp, slightly larger than the 40 dp clear button, and its
            // content comes from NoteScreenLambda driven by isAskingState.
            IconButton(
                onClick = onSubmit,
                modifier = Modifier.size(44.dp),
                content = { NoteScreenLambda(isAskingState) }
            )
        }
    }
}
