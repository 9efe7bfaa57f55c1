/*
 * Renders one lazy-list row by index, choosing the row composable and the callback objects it
 * needs from the kind code fixed at construction. The untyped fields are cast differently for each
 * kind, so a caller must pair items, source, extra and state with the matching kind, or
 * composition throws ClassCastException. The secondary constructor fixes kind 2, the memo row.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.assistant.AssistantBubble
import app.assistant.DataLoadFunction
import app.editor.NoteEditViewModel
import app.notes.ui.NoteIdCallbackTask
import app.template.TemplateClickHandler
import app.util.ChatMessage
import app.util.MessageItem
import app.util.TopicScreens
import app.util2.MemoItem
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TopicDto

/** Lazy list item content; [kind] selects which list it renders. */
class ListItemContent(
  private val items: List<Any?>,
  private val source: Any?,
  private val extra: Any?,
  private val state: Any?,
  private val kind: Int,
) {
  constructor(
    items: List<Any?>,
    source: NoteEditViewModel,
    state: MutableState<Any?>,
    extra: MutableState<Any?>,
  ) : this(items, source, extra, state, 2)

  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // index must lie within items, or the list lookup throws before any row is drawn.
    when (kind) {
      0 -> {
        val msg = items[index] as AskBubble
        ChatMessage(
          msg,
          ClipboardAction(msg, source as d1.j0_2, extra as S0.a, state as MutableState<Any?>, 0),
        )
      }
      1 -> {
        val msg = items[index] as AssistantBubble
        MessageItem(msg, DataLoadFunction(source as d1.j0_2, msg, extra as S0.a, 0), state as (Any?) -> Unit)
      }
      2 -> {
        val memo = items[index] as MemoDto
        MemoItem(
          memo,
          DataLoadFunction(memo, state as MutableState<Any?>, extra as MutableState<Any?>, 1),
          TemplateClickHandler(source as NoteEditViewModel, 5, memo),
        )
      }
      else -> {
        val n = items[index] as NoteDto
        // Any kind other than 0, 1 or 2, including negatives, lands here; the flag is true only
        // when the note's topicId equals the source topic's id.
        TopicScreens(
          n,
          n.topicId == (source as TopicDto).id,
          extra as String,
          NoteIdCallbackTask(state as (Any?) -> Unit, n, 4),
        )
      }
    }
  }
}
