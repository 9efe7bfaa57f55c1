/*
 * Supplies composable content for note and settings screens through one Function3 whose behaviour
 * is fixed by the id passed at construction. Each call receives a layout scope, the Composer and
 * an int of change flags. Every branch first applies the same skip check, then either skips its
 * group or emits content. Most ids emit a single text label, built from a Chinese and English pair
 * handed to pickLocalizedText or taken from a string resource. Ids 21 to 24 build settings content
 * that keeps remembered values in the Composer slots between recompositions, and id 24 invokes a
 * new instance with id 23 inside its own flow row. The captured context reaches every label,
 * handler and option the branches create.
 */
package app.ui.note

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.Text
import app.util.compose
import app.storage.pickLocalizedText
import app.storage.localizedString
import app.storage.AppSettings
import app.storage.LauncherIconSwitcher
import app.ui3.ToggleSettingItem
import app.account.CountLabelRenderer
import app.assistant.PrefToggleHandler
import app.legal.AssistantIcon
import app.ui.notes.SettingsActionLambda as CountOptionClick
import app.icons.LauncherIconOptions
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.bodyTextColor
import app.util.ComposeComponents.chipColor as chipBackgroundColor
import app.util.ComposeComponents.titleColor as titleTextColor

/** 按 id 选择的可组合内容：按钮文字、设置卡片等。 */
@OptIn(ExperimentalLayoutApi::class)
class ActionLambda(
    val context: Context,
    val _id: Int
) : Function3<Any, Any, Any, Any> {
    /**
     * The id fixed at construction picks the branch; p1 is cast to the scope type, p2 to Composer
     * and p3 to Number, and a wrong type throws ClassCastException. Ids 0–20, 25 and 26 draw one
     * text label; 21–24 draw settings content; any other id, negative ones included, falls to the
     * else branch.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (_id) {

        // Ids 0 to 20 share one shape: cast the three arguments, run the skip check, otherwise
        // call Text with one string and the same fixed trailing arguments, so the only thing that
        // differs between them is the string.
        0 -> {
            // The cast is what ties these branches to button content: passing a ColumnScope or
            // FlowRowScope here throws ClassCastException before anything is drawn.
            val buttonScope = p1 as RowScope
            // Every group call, slot read and Text call below goes through this composer, so it
            // has to be the one currently composing.
            val composer = p2 as Composer
            // The flags arrive as Any, so any Number is accepted; a Long is narrowed by toInt(),
            // which keeps only its low 32 bits before the bit test.
            val numChanged = (p3 as Number).toInt()
            // `and` binds tighter than `==`, so this reads (numChanged and 17) == 16: bit 0 must
            // be clear and bit 4 set. For example 16 passes, so when composer.skipping is also true
            // only composer.skipToGroupEnd() runs and no label is drawn; 17 or 0 fails, so the label is always
            // drawn.
            if (numChanged and 17 == 16 && composer.skipping) {
                // Skipping leaves the output this group produced last time in place, so nothing in
                // the else branch runs, not even the pickLocalizedText call.
                composer.skipToGroupEnd()
            } else {
                // The text is picked from the context and the two strings each time this branch
                // runs rather than cached, so a language change is reflected on the next
                // non-skipped pass.
                Text(
                    pickLocalizedText(context, "加到日历", "Add to calendar"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            // Every branch ends in Unit, which invoke returns typed as Any to satisfy Function3.
            Unit
        }

        1 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "删除", "Delete"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        2 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "添加", "Add"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        3 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "关闭", "Close"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        4 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "从相册添加", "Add from gallery"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        5 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Unlike the pair-based labels, this text comes from the string resources through
                // context.getString, so its language follows resource lookup for the context's
                // configuration, and an id absent from the resources throws
                // Resources.NotFoundException.
                Text(
                    context.getString(2131558485),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        6 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "完成扫描", "Finish scan"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        7 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "复制内容", "Copy text"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        8 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // As with id 5, the label is a resource lookup rather than a pickLocalizedText
                // pair.
                Text(
                    context.getString(2131558679),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        9 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "保存笔记", "Save note"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        10 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "追加到笔记", "Append to note"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        11 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "保存", "Save"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        12 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "取消", "Cancel"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        13 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "确认登录", "Confirm"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        14 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "返回", "Back"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        15 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "重试", "Retry"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        16 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "授予权限", "Grant permission"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        17 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "从相册识别二维码", "Scan QR from photo"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        18 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "清空", "Clear"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        // Uses the same text pair as id 15, so both ids render identical labels.
        19 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "重试", "Retry"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        20 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "保存回复", "Save reply"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        // Builds the launcher icon picker: a padded, wrapping row of options bound to a remembered
        // string state that holds the active icon key.
        21 -> {
            // Settings branches cast p1 to ColumnScope instead of RowScope; calling them with a button
            // scope throws ClassCastException.
            val columnScope = p1 as ColumnScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Opens a group that the composer.endReplaceGroup() call below closes; the icon state is
                // built only while composer.rememberedValue() still returns Composer.Empty. After that the stored
                // value is reused, so the active icon is read once, and a later icon change made
                // elsewhere does not reset it here.
                composer.startReplaceGroup(-1541583181)
                // On later passes this yields the MutableState stored by updateRememberedValue
                // below instead of Composer.Empty.
                var remembered = composer.rememberedValue()
                val empty = Composer.Empty
                if (remembered === empty) {
                    remembered = mutableStateOf(
                        LauncherIconSwitcher.getActiveIcon(context).key,
                        structuralEqualityPolicy()
                    )
                    // Storing the state is what lets the next recomposition reuse it; without this
                    // call each pass would build a fresh state and lose any value written to it
                    // since.
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val iconState = remembered as MutableState<String>
                // Closes the group only after the remembered write, so the stored slot stays
                // inside the group that reads it.
                composer.endReplaceGroup()
                val modifier = Modifier
                // One value feeds the padding and both spacings, so 12 here gives 12.dp of
                // horizontal and vertical padding and 12.dp gaps between items across and down;
                // changing it scales all of them together.
                val spacing = 12f
                // LauncherIconOptions is built from the shared state and the context, then invoked
                // with this row's FlowRowScope as its only argument.
                composer.compose { FlowRow(
                    modifier.padding(spacing.dp, spacing.dp),
                    Arrangement.spacedBy(spacing.dp),
                    Arrangement.spacedBy(spacing.dp),
                    content = {
                    LauncherIconOptions(iconState, context)(this) }
                ) }
            }
            Unit
        }

        // Builds the auto-tagging toggle row from an icon, a localized title and description, the
        // current autoTags setting and a remembered change handler.
        22 -> {
            val columnScope = p1 as ColumnScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val icon = AssistantIcon.Tag
                // localizedString takes the composer, unlike pickLocalizedText, so these two
                // strings are produced inside the composition for this branch.
                val title = localizedString(
                    "AI 自动打标签",
                    "AI auto tagging",
                    composer,
                    54
                )
                val desc = localizedString(
                    "整理录音、文本、网页或图片后,自动为笔记建议标签。",
                    "After organizing recordings, text, web pages or images, suggest tags automatically.",
                    composer,
                    54
                )
                // The setting is read once per non-skipped pass and passed down as checked; a
                // value that is not a Boolean throws ClassCastException here.
                val checked = AppSettings.autoTags.value as Boolean
                composer.startReplaceGroup(-1522153400)
                // composer.changed stores the context in its own slot, so it has to run on every
                // pass and before rememberedValue for the stored comparison to stay in step.
                val contextChanged = composer.changed(context)
                var toggleHandler = composer.rememberedValue()
                // The handler is rebuilt when composer.changed(context) reports a change or nothing is
                // stored yet; otherwise the stored PrefToggleHandler is reused, so the callback
                // keeps the context it was built with.
                if (contextChanged || toggleHandler === Composer.Empty) {
                    toggleHandler = PrefToggleHandler(context, 2)
                    composer.updateRememberedValue(toggleHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val onCheckedChange = toggleHandler as Function1<Boolean, Unit>
                composer.endReplaceGroup()
                // checked comes from the setting rather than local state, so the toggle shows a
                // new position only after the setting's value changes and this branch runs again.
                composer.compose { ToggleSettingItem(icon, title, desc, checked, onCheckedChange) }
            }
            Unit
        }

        // Renders one chip per count in the list below. p1 must be a FlowRowScope, which id 24
        // supplies by invoking this id inside its FlowRow.
        23 -> {
            val flowRowScope = p1 as FlowRowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Chips are emitted in list order; with autoTagCount at 8, selected is true only
                // on the third pass, and a stored count outside 3, 5, 8 and 12 leaves every chip
                // unselected.
                for (item in listOf(3, 5, 8, 12)) {
                    val countValue = (item as Number).toInt()
                    val selected =
                        (AppSettings.autoTagCount.value as Number).toInt() ==
                            countValue
                    // A 999.dp corner radius is larger than half of any chip's height, and
                    // RoundedCornerShape clamps it, so the chip ends round into full semicircles.
                    val shape = RoundedCornerShape(999.dp)
                    composer.startReplaceGroup(1625189905)
                    // The selected chip uses accentColor and the others use chipBackgroundColor.
                    // The startReplaceGroup call before it and endReplaceGroup after it stay paired,
                    // as in every group in this file.
                    val color = composer.compose { if (selected) accentColor else chipBackgroundColor() }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-885214099)
                    // `or` on Booleans evaluates both sides, unlike `||`, so
                    // composer.changed(countValue) is called on every pass even when the context check
                    // already returned true. Switching to `||` would change that call sequence.
                    val changed = composer.changed(context) or composer.changed(countValue)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === Composer.Empty) {
                        // Each chip gets its own handler built from the context and its
                        // countValue; a remembered one is kept only while neither has changed
                        // since it was stored.
                        onClick = CountOptionClick(context, countValue, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    // The click result is typed as Function0<*> and discarded, so only the
                    // handler's side effect matters.
                    val clickAction = onClick as Function0<*>
                    composer.endReplaceGroup()
                    // Surface's first argument is its onClick, which calls the remembered handler.
                    // Its content is CountLabelRenderer for this count and selection, invoked with
                    // the current composer and 0.
                    composer.compose { Surface(
                        { clickAction() }, shape = shape, color = color, content = {
                        CountLabelRenderer(countValue, selected).invoke(currentComposer, 0) }
                    ) }
                }
            }
            Unit
        }

        // Wraps the count chips from id 23 in a padded FlowRow, so chips move onto a new line when
        // the width runs out.
        24 -> {
            val columnScope = p1 as ColumnScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = Modifier
                val padding = 12f
                // Padding is 12 while the gaps between chips are 8, so the row's outer margin is
                // wider than the spacing between chips.
                val paddedModifier = modifier.padding(padding.dp, padding.dp)
                val spacing = 8f
                // A new ActionLambda with id 23 is created on each pass and invoked with 0 as
                // flags; 0 and 17 is 0, not 16, so the nested skip check never passes and the
                // chips are redrawn whenever this row runs.
                composer.compose { FlowRow(
                    paddedModifier,
                    Arrangement.spacedBy(spacing.dp),
                    Arrangement.spacedBy(spacing.dp),
                    content = {
                    ActionLambda(context, 23).invoke(this, currentComposer, 0) }
                ) }
            }
            Unit
        }

        // Ids 25 and 26 are label branches placed after the settings ids and follow the same
        // pattern as ids 0 to 20.
        25 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "断开连接", "Disconnect"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        26 -> {
            val buttonScope = p1 as RowScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Text(
                    pickLocalizedText(context, "连接", "Connect"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }
            Unit
        }

        else -> {
            // Every id outside 0 to 26, negative ones included, reaches this branch and renders
            // the export explanation card; p1 must be a ColumnScope.
            val columnScope = p1 as ColumnScope
            val composer = p2 as Composer
            val numChanged = (p3 as Number).toInt()
            if (numChanged and 17 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = Modifier
                // The padding modifier is built from the bare Modifier, which is also reused for
                // the spacer below.
                val paddedModifier = modifier.padding(20.dp)
                // 展开的列布局：标题、间隔和说明放在一列里
                composer.compose { Column(paddedModifier, Arrangement.Top, Alignment.Start) {
                // The title (size 16, titleTextColor), the 6f spacer and the body text (size 13,
                // bodyTextColor) are placed inside this column with its 20f padding.
                Text(
                    "Obsidian / Day One",
                    null, titleTextColor(), 16.sp, null, FontWeight.Bold, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 199686, 0, 131026
                )
                // The spacer is given the bare Modifier rather than the padded one, so only its
                // 6.dp height applies.
                Spacer(modifier.height(6.dp))
                // The body text keeps the same Chinese and English selection as the labels, drawn
                // at 13.sp in bodyTextColor beneath the title.
                Text(
                    pickLocalizedText(
                        context,
                        "这两者走本地导出：到任意笔记的「导出」页，选 Obsidian 或 Day One，会用系统分享把整理好的 Markdown 直接送进目标 App。",
                        "These use local export: open a note's Export page and pick Obsidian or Day One to send the formatted Markdown straight into the target app via system sharing."
                    ),
                    null, bodyTextColor(), 13.sp, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null,
                    composer, 3072, 0, 131058
                )
                } }
            }
            // Unit is returned whether the card was drawn or its group was skipped.
            Unit
        }
    }

}
