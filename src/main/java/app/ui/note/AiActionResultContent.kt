/*
 * Draws one AI action result as a padded column: a header row with an icon chip and the title,
 * then the result rendered as markdown or an empty-state message, then a wrapping row of action
 * buttons. All labels, messages, shared states and data dependencies come in as parameters. The
 * content does not use them itself; it passes them straight on to AiResultActions.
 */
package app.ui.note

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.legal.AssistantIcon
import app.util.IconChip
import app.util.ComposeComponents.contentColor as contentTextColor
import app.util.ComposeComponents.iconTintColor
import app.util2.MarkdownContent
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.CoroutineScope
import app.util.ComposeComponents.IconChip

/**
 * The function keeps no state of its own. likeResultState and messageState are owned by the
 * caller, and only the action row receives them.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AiActionResultContent(
    resultMarkdown: String,
    emptyMessage: String,
    state: ActionUiState?,
    title: String,
    clipboardManager: ClipboardManager,
    copyLabel: String,
    context: Context,
    shareLabel: String,
    scope: CoroutineScope,
    repository: NoteRepository,
    token: String,
    likeLabel: String,
    onMessage: (String) -> Unit,
    likeSuccessMessage: String,
    likeFailedMessage: String,
    saveLabel: String,
    action: AiActionResultDto,
    likeResultState: MutableState<String>,
    savedMessage: String,
    messageState: MutableState<String>,
    moreLabel: String,
    debugLabel: String
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no ActionUiState, the chip falls back to AssistantIcon.Assistant, the
            // iconTintColor() tint, and contentTextColor() as its background.
            IconChip(
                icon = state?.icon ?: AssistantIcon.Assistant,
                tint = state?.iconTint ?: iconTintColor(),
                background = state?.iconBackground ?: contentTextColor(),
                size = 30.dp
            )
            Text(
                text = title,
                color = contentTextColor(),
                style = MaterialTheme.typography.titleMedium
            )
        }
        // isBlank counts whitespace-only text as empty, so a result of "  \n" shows emptyMessage
        // instead of an empty markdown block.
        if (resultMarkdown.isBlank()) {
            Text(
                text = emptyMessage,
                color = contentTextColor()
            )
        } else {
            MarkdownContent(resultMarkdown, null)
        }
        // FlowRow wraps the buttons onto extra lines when they do not fit in one row, keeping 8 dp
        // between buttons both across and down.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The arguments are positional, so their order must match the parameter list of
            // AiResultActions. The same resultMarkdown and title shown above are what the copy,
            // share and like actions work on.
            AiResultActions(
                clipboardManager,
                copyLabel,
                resultMarkdown,
                context,
                shareLabel,
                title,
                scope,
                repository,
                token,
                likeLabel,
                onMessage,
                likeSuccessMessage,
                likeFailedMessage,
                saveLabel,
                action,
                likeResultState,
                savedMessage,
                messageState,
                moreLabel,
                debugLabel
            )
        }
    }
}
