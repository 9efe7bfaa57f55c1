package app.assistant

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.admin.ui.TextLabel
import ask.ScreenLambda as ActionButtonRenderer
import app.chat.CallbackInvoker
import app.storage.AppSettings
import app.storage.LauncherIconOption
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.ui.note.AiActionDialogs
import app.ui.note.LANGUAGES
import app.ui.note.NoteActionIcon
import app.ui.note.NoteDetailViewModel
import app.ui.note.NoteEditorCallback
import app.ui.note.NoteUiState
import app.ui.note.SetFlagAndInvokeAction
import app.ui.note.StateSetterAction
import app.util.ComposeComponents
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TodoDto
import app.theme.AppColors
import com.altalio.app.ui.AppShapes

/**
 * Scoped composable contents (card, list item, dropdown menu and text button bodies),
 * selected by [caseIndex].
 */
class HubScreenContent(val captured: Any?, val caseIndex: Int, val extra: Any?) : @Composable (Any?) -> Unit {

    /**
     * Takes the context second and stores it as captured, so callers that pass extra first still
     * end up with the order the primary constructor expects.
     */
    constructor(extra: Any?, context: Context, caseIndex: Int) : this(context, caseIndex, extra)

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(p1: Any?) {
        // Indices 0 to 5 pick a fixed body, and every other index, negative ones included, falls
        // through to the launcher icon label.
        when (caseIndex) {
            0 -> {
                val context = captured as Context
                SectionTitle(context.pickLocalizedText("每日回顾", "Daily review"))
                SectionDescription(context.pickLocalizedText("到点提醒，聚合当天笔记生成回顾与建议待办。", "A daily nudge that recaps the day's notes and suggests todos."))

                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    val rowRef = context.pickLocalizedText("每日提醒", "Daily reminder")
                    Text(rowRef, modifier = Modifier.weight(1f), color = ComposeComponents.secondaryTextColor(), style = MaterialTheme.typography.bodyMedium)
                    // Keyed on context, the same index 0 handler is kept across recompositions,
                    // and its index 0 branch returns Unit, which matches the switch's (Boolean) ->
                    // Unit callback.
                    val toggle = remember(context) { PrefToggleHandler(context, 0) }
                    Switch(checked = AppSettings.dailyReviewEnabled.value, onCheckedChange = toggle as (Boolean) -> Unit)
                }

                // The extra button row is composed only while the daily review setting is on, so
                // turning the switch off removes it.
                if (AppSettings.dailyReviewEnabled.value) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(AppColors.itemSpacing), content = ActionButtonRenderer(context, 8))
                }

                Button(
                    onClick = extra as () -> Unit,
                    shape = RoundedCornerShape(AppShapes.cornerRadius),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                    content = ActionButtonRenderer(context, 9)
                )
            }
            1 -> {
                val state = captured as State<NoteUiState>
                val flag = extra as MutableState<Boolean>
                val expanded = flag.value
                // This remember has no keys, so the StateSetterAction built on first composition
                // keeps that first flag even if a different MutableState arrives later.
                val toggle = remember { StateSetterAction(flag, 13) }

                NoteActionIcon(
                    localizedString("备忘", "Memos"),
                    state.value.memos.size,
                    expanded,
                    toggle as () -> Unit
                )
            }
            2 -> {
                val viewModel = captured as NoteDetailViewModel
                // Keyed only on the view model, so the flag taken from extra is captured once per
                // view model instance.
                val callback = remember(viewModel) { NoteEditorCallback(extra as MutableState<Boolean>, viewModel) }
                AiActionDialogs(callback)
            }
            3 -> {
                val onSelect = captured as (String) -> Unit
                LANGUAGES.forEach { item ->
                    val code = item.first
                    val label = item.second

                    // One callback is kept per language and rebuilt only when onSelect or the code
                    // changes, and each one is bound to the same MutableState from extra.
                    val callback = remember(onSelect, code) {
                        SetFlagAndInvokeAction(onSelect, code, extra as MutableState<Boolean>, 0)
                    }
                    DropdownMenuItem(text = TextLabel(label, 17), onClick = callback as () -> Unit)
                }
            }
            4 -> {
                val item = extra as () -> Unit
                val todo = captured as TodoDto

                Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the exact status string "completed" checks the box, and any other
                    // value, including a different letter case, leaves it unchecked.
                    val result = todo.status == "completed"
                    val callback = remember(item) { CallbackInvoker(item, 2) }
                    Checkbox(checked = result, onCheckedChange = callback as (Boolean) -> Unit)

                    Column(modifier = Modifier.weight(1f)) {
                        Text(todo.title)
                        // For priority "high" and status "open", the English text is "Priority:
                        // high  Status: open", with two spaces before Status.
                        val desc = localizedString("优先级：", "Priority: ") + todo.priority + localizedString("  状态：", "  Status: ") + todo.status
                        Text(text = desc, style = MaterialTheme.typography.bodySmall)

                        val dueDate = todo.dueDate
                        // A null, empty or whitespace-only due date hides the due line entirely.
                        if (dueDate != null && !dueDate.isBlank()) {
                            val dueText = localizedString("截止：", "Due: ") + todo.dueDate
                            Text(text = dueText, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
            5 -> {
                val item = extra as NoteDto
                val context = captured as Context
                // A null or blank title falls back to the localized untitled label, so a title of
                // "  " shows as "• Untitled" in English.
                val title = item.title?.takeIf { it.isNotBlank() } ?: context.pickLocalizedText("无标题", "Untitled")
                Text("• " + title, modifier = Modifier.fillMaxWidth(), color = ComposeComponents.secondaryTextColor())
            }
            else -> {
                val item = extra as LauncherIconOption
                val context = captured as Context
                // Only the keys default, dark and blue get translated labels, and any other key
                // shows the option's own label unchanged.
                val label = when (item.key) {
                    "default" -> context.pickLocalizedText("默认图标", "Default icon")
                    "dark" -> context.pickLocalizedText("深色图标", "Dark icon")
                    "blue" -> context.pickLocalizedText("蓝色图标", "Blue icon")
                    else -> item.label
                }
                Text(label)
            }
        }
    }
}
