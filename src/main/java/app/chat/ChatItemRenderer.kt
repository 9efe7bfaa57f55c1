/*
 * Draws one element of a lazy list from items[index] as a chat bubble, an attachment row, a memo
 * card or a cache file row. The three dependency slots are untyped and are cast per variant, so
 * callers must pass the types that branch expects or composition throws ClassCastException. The
 * secondary constructors fix variants 0 and 2. Variant 1 and the fallback branch are reached only
 * through the primary constructor with an explicit variant.
 */
package app.chat

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.admin.ui.ScreenContentLambda
import app.ai.result.AttachmentIndexAction
import app.ai.result.ImageManagerUiState
import app.ai.result.ImageManagerViewModel
import app.ai.result.SetValueAction
import app.ask.ClipboardAction
import app.data.local.CacheFileStat
import app.ui.note.NoteDetailViewModel
import app.ui.note.ScreenContentLambda2
import app.ui.storage.CacheFileContent
import app.theme.CardCornerRadius
import app.util.ComposeComponents.backgroundColor
import app.util.messageBubble
import app.util2.AttachmentItem
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.MemoDto
import java.text.DecimalFormat

// Draws one entry of a lazy list; the variant selects which kind of list it belongs to.
class ChatItemRenderer(
    private val items: List<Any?>,
    private val firstDependency: Any?,
    private val secondDependency: Any?,
    private val onAction: MutableState<Any?>,
    private val thirdDependency: Any?,
    private val variant: Int,
) {
    /**
     * Builds the chat bubble renderer (variant 0); note that this signature takes thirdDependency
     * before onAction, the reverse of the primary constructor.
     */
    constructor(
        items: List<Any?>,
        firstDependency: d1.j0_2,
        secondDependency: S0.a,
        thirdDependency: NoteChatViewModel,
        onAction: MutableState<Any?>,
    ) : this(items, firstDependency, secondDependency, onAction, thirdDependency, 0)

    /**
     * Builds the memo card renderer (variant 2); here both dependency slots after the view model
     * are mutable states.
     */
    constructor(
        items: List<Any?>,
        firstDependency: NoteDetailViewModel,
        onAction: MutableState<Any?>,
        secondDependency: MutableState<Any?>,
        thirdDependency: MutableState<Any?>,
    ) : this(items, firstDependency, secondDependency, onAction, thirdDependency, 2)

    @Composable
    operator fun invoke(scope: Any?, index: Int) {
        when (variant) {
            0 -> {
                val item = items[index] as ChatBubble
                val clipboard = firstDependency as d1.j0_2
                val feedback = secondDependency as S0.a
                // Keyed on clipboard, feedback and item so a recycled row never copies the text of
                // a previous bubble.
                val onCopy = remember(clipboard, feedback, item) { ClipboardAction(item, clipboard, feedback, onAction, 1) }
                val viewModel = thirdDependency as NoteChatViewModel
                val onMore = remember(viewModel) { ScreenContentLambda(8, viewModel) }
                messageBubble(item, onCopy, onMore)
            }

            1 -> {
                val attachment = items[index] as AttachmentDto
                // Every row but the first has a previous neighbour.
                val hasPrev = index > 0
                @Suppress("UNCHECKED_CAST")
                val uiState = secondDependency as MutableState<ImageManagerUiState>
                // Bounded by the attachments in uiState, not by items, so both must describe the
                // same list; with 3 attachments lastIndex is 2 and index 2 gets no next.
                val hasNext = index < uiState.value.attachments.lastIndex
                val primaryAction = remember(attachment) { SetValueAction(attachment, onAction, 0) }
                val viewModel = firstDependency as ImageManagerViewModel
                // Both index actions are keyed on index as well, so a row moved to another
                // position gets actions for its new index.
                val firstIndexAction = remember(viewModel, uiState, index) { AttachmentIndexAction(viewModel, index, uiState, 0) }
                val secondIndexAction = remember(viewModel, uiState, index) { AttachmentIndexAction(viewModel, index, uiState, 1) }
                // Unlike primaryAction, this action writes into the thirdDependency state instead
                // of onAction.
                val secondaryAction =
                    remember(attachment) {
                        @Suppress("UNCHECKED_CAST")
                        SetValueAction(attachment, thirdDependency as MutableState<Any?>, 1)
                    }
                AttachmentItem(attachment, hasPrev, hasNext, primaryAction, firstIndexAction, secondIndexAction, secondaryAction)
            }

            2 -> {
                val memo = items[index] as MemoDto
                @Suppress("UNCHECKED_CAST")
                val secondState = secondDependency as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val thirdState = thirdDependency as MutableState<Any?>
                val viewModel = firstDependency as NoteDetailViewModel
                Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(CardCornerRadius)) {
                    // Receives the card's column scope through this.
                    ScreenContentLambda2(memo, viewModel, onAction, secondState, thirdState, 1).invoke(this)
                }
            }

            else -> {
                val stat = items[index] as CacheFileStat
                // The Int overload takes a percentage, so corners are 16 percent of the shorter
                // side.
                val shape = RoundedCornerShape(16)
                val color = backgroundColor()
                @Suppress("UNCHECKED_CAST")
                val thirdState = thirdDependency as MutableState<Any?>
                val context = firstDependency as Context
                val format = secondDependency as DecimalFormat
                Surface(modifier = Modifier.fillMaxWidth(), shape = shape, color = color) {
                    CacheFileContent(stat, context, format, onAction, thirdState).invoke()
                }
            }
        }
    }
}
