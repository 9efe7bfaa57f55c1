/*
 * Renders one of seven Compose sections, chosen by the integer kind: a transcript segment card, a
 * memo card, a picker sheet, a text field with a submit button, a row of sync chips, a template
 * card, or a decorative header with a title and subtitle. Each section reads its inputs from five
 * untyped fields. The constructors fill those fields in different orders, so each section finds
 * its values in the slots it casts. The object is itself a three-argument function, so it can be
 * handed to a caller as content, and invoke forwards the caller's Composer and change flags to the
 * section. Clicks go to remembered action objects built from the held states and callbacks.
 */
package app.ui.note

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ai.result.ActionRunner
import app.card.TemplateCardContent
import app.event.CallbackAction
import app.legal.AssistantIcon
import app.legal.DotStyle as BoxLayout
import app.legal.DecorImage
import app.legal.NoteComponents.drawDots as WaveBars
import app.memo.MemoControllerAction
import app.model.PickerOption
import app.picker.PickerSheetContent
import app.store.AppStore
import app.sync.SyncCardContent
import app.sync.SyncChipAction
import app.template.HintClickAction
import app.template.MemoStateAction
import app.theme.pillCornerRadius
import app.theme.subtitleFontSize
import app.util.ShellChip
import app.util.TemplateItems
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.mutedTextColor as textMutedColor
import app.util.ComposeComponents.primaryTextColor as textPrimaryColor
import app.util.ComposeComponents.secondaryTextColor as textSecondaryColor
import app.storage.localizedString as localized
import app.util2.localizedFor
import com.altalio.app.R
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.SegmentDto
import kotlinx.coroutines.CoroutineScope

/**
 * The five slots have no fixed meaning: every section casts them to its own types, so a slot
 * holding the wrong type throws ClassCastException only when that section is composed. Kinds 2, 5
 * and 6 have dedicated constructors; the others must get their values in slot order, here or
 * through the Context constructor.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda2(
    private val primary: Any?,
    private val secondary: Any?,
    private val callback: Any?,
    private val state: Any?,
    private val context: Any?,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Moves the Context to the last slot, so first and second become primary and secondary and the
     * two states become callback and state; GroupedCard and RetryRow cast that layout.
     */
    constructor(
        context: Context,
        first: Any?,
        second: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        kind: Int
    ) : this(first, second, firstState, secondState, context, kind)

    /**
     * Maps selection, onSelect, onDismiss, items and sheetState to primary, secondary, callback,
     * state and context, the order SheetContent casts them in; onSelect and onDismiss swap places
     * relative to the parameter list.
     */
    constructor(
        selection: PickerOption,
        onDismiss: () -> Unit,
        onSelect: (Any?) -> Unit,
        items: MutableState<*>,
        sheetState: MutableState<*>
    ) : this(selection, onSelect, onDismiss, items, sheetState, 2)

    /**
     * Stores title, nowSubtitle, subtitle and nowTitle as primary, secondary, callback and state,
     * with mode in context, matching the reads in ItemContent.
     */
    constructor(
        nowTitle: String,
        title: String,
        nowSubtitle: String,
        subtitle: String,
        mode: MutableState<String>
    ) : this(title, nowSubtitle, subtitle, nowTitle, mode, 6)

    /**
     * Stores templates, hint, onClick, emptyText and onHint as primary, secondary, callback, state
     * and context for drawTemplateCard.
     */
    constructor(
        templates: List<*>,
        emptyText: String,
        hint: String?,
        onHint: (String) -> Unit,
        onClick: () -> Unit
    ) : this(templates, hint, onClick, emptyText, onHint, 5)

    /**
     * p1 is not read; p2 must be the Composer and p3 a Number carrying the change flags, otherwise
     * the casts at the end throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Runs the section for this kind inside the caller's composition.
        val content: @Composable () -> Unit = {
            when (kind) {
                // Kind 0 expects a SegmentDto, an optional Color, an optional click lambda, an
                // optional speaker label and a Context, in slot order.
                0 -> SegmentCard()
                // Kind 1 expects a MemoDto, a MemoController and three MutableStates in callback,
                // state and context.
                1 -> MemoCard()
                2 -> SheetContent()
                3 -> GroupedCard()
                4 -> RetryRow()
                // Every other kind, 6 and any unknown value alike, falls through to ItemContent.
                5 -> drawTemplateCard()
                else -> ItemContent()
            }
        }
        (content as (Composer, Int) -> Unit).invoke(p2 as Composer, (p3 as Number).toInt())
    }

    /**
     * Shows the template title, then either the template list or the empty text, then one action
     * button: a filled hint button when the hint is non-blank, otherwise an outlined button wired
     * straight to callback.
     */
    @Composable
    private fun drawTemplateCard() {
        val title = stringResource(R.string.meeting_template_title)
        Text(
            text = title,
            color = textPrimaryColor(),
            fontWeight = FontWeight.Medium
        )
        val items = primary as List<*>
        if (items.isNotEmpty()) {
            TemplateItems(items)
        } else {
            // The empty text in state is read only on this branch, so it matters only when the
            // list is empty.
            Text(
                text = state as String,
                color = textSecondaryColor()
            )
        }
        // A null, empty or whitespace-only hint, such as "  ", selects the outlined fallback
        // button.
        val hint = secondary as String?
        if (hint != null && !hint.isBlank()) {
            val onHint = context as (String) -> Unit
            // Keyed on both onHint and hint, so a new hint text rebuilds the action instead of
            // reusing the one built for the old text.
            val onClick = remember(onHint, hint) {
                HintClickAction(11, hint, onHint)
            }
            Button(
                onClick = onClick,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                content = TemplateCardContent.hintLabel
            )
        } else {
            OutlinedButton(
                onClick = callback as () -> Unit,
                shape = RoundedCornerShape(12.dp),
                content = TemplateCardContent.defaultLabel
            )
        }
    }

    /**
     * A header row holds an optional speaker chip and the time range; below it come the segment
     * text, an optional translation and an optional language and confidence line.
     */
    @Composable
    private fun SegmentCard() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val segment = primary as SegmentDto
                val speaker = segment.speaker
                // The chip appears only for a non-blank speaker, so the label override in state is
                // ignored when the segment has no speaker.
                if (speaker != null && !speaker.isBlank()) {
                    // Falls back to the accent colour when no tint is given; the chip background
                    // uses the same tint at 14% opacity.
                    val tint = (secondary as Color?) ?: accentColor()
                    var chipModifier = Modifier
                        .clip(RoundedCornerShape(pillCornerRadius))
                        .background(tint.copy(alpha = 0.14f))
                    // A null callback leaves the chip non-clickable; the action is remembered per
                    // lambda, so recompositions reuse it.
                    val onSpeakerClick = callback as (() -> Unit)?
                    if (onSpeakerClick != null) {
                        val onClick = remember(onSpeakerClick) {
                            CallbackAction(onSpeakerClick, 8)
                        }
                        chipModifier = chipModifier.clickable(onClick = onClick)
                    }
                    Row(
                        modifier = chipModifier.padding(horizontal = 8.dp, vertical = 3.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Speaker colour dot
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(tint)
                        )
                        // When state is non-null it replaces the segment's own speaker name as the
                        // label.
                        Text(
                            text = (state as String?) ?: segment.speaker ?: "",
                            color = tint,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
                // toInt truncates toward zero, so a start of 12.9 and an end of 15.2 display as
                // "12s - 15s".
                Text(
                    text = "${segment.start.toInt()}s - ${segment.end.toInt()}s",
                    color = textMutedColor(),
                    style = MaterialTheme.typography.labelMedium
                )
            }
            // Cast again because the earlier segment value is local to the Row lambda.
            val segment = primary as SegmentDto
            Text(
                text = segment.text,
                style = MaterialTheme.typography.bodyMedium
            )
            val translated = segment.translatedText
            if (translated != null && !translated.isBlank()) {
                // The prefix is translateLanguage, or nothing when that is null.
                Text(
                    text = "${segment.translateLanguage.orEmpty()} $translated",
                    color = textSecondaryColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            val confidence = segment.confidence
            // Clamps before scaling: 0.873 gives 87, 1.4 gives 100, -0.2 gives 0, and a null
            // confidence adds no entry.
            val percent = confidence?.let {
                (it.toDouble().coerceIn(0.0, 1.0) * 100)
                    .toInt()
            }
            val list = buildList {
                val language = segment.language
                if (language != null && !language.isBlank()) {
                    add(language)
                }
                if (percent != null) {
                    add(
                        localizedFor(
                            context as Context,
                            "置信度 $percent%",
                            "confidence $percent%"
                        )
                    )
                }
            }
            // The parts join with " · ", for example "en · confidence 87%"; nothing is drawn when
            // both parts are absent.
            if (list.isNotEmpty()) {
                // Uses the unclamped confidence and counts null as 1.0, so 0.59 turns the line to
                // the error colour while 0.6 and null do not.
                val low = (segment.confidence?.toDouble() ?: 1.0) < 0.6
                Text(
                    text = list.joinToString(" · "),
                    color = if (low) {
                        MaterialTheme.colorScheme.error
                    } else {
                        textMutedColor()
                    },
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }

    /**
     * Shows the memo content and a non-blank source line, then two text buttons whose actions are
     * built from the memo and the held states or the controller.
     */
    @Composable
    private fun MemoCard() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            val memo = primary as MemoDto
            Text(
                text = memo.content,
                style = MaterialTheme.typography.bodyMedium
            )
            val source = memo.source
            if (source != null && !source.isBlank()) {
                Text(
                    text = source,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Remembered per memo only, so the three states captured at the first composition
                // for a memo stay inside the action.
                val onPrimary = remember(memo) {
                    MemoStateAction(
                        memo,
                        callback as MutableState<*>,
                        state as MutableState<*>,
                        context as MutableState<*>
                    )
                }
                TextButton(
                    onClick = onPrimary,
                    content = MemoButtonContent.primaryLabel
                )
                val controller = secondary as MemoController
                // Rebuilt when either the controller or the memo changes; code 9 is passed through
                // unchanged.
                val onSecondary = remember(controller, memo) {
                    MemoControllerAction(controller, 9, memo)
                }
                TextButton(
                    onClick = onSecondary,
                    content = MemoButtonContent.secondaryLabel
                )
            }
        }
    }

    @Composable
    private fun SheetContent() {
        // Reading value during composition means a change to the list state recomposes the sheet
        // with the new items.
        val items = (state as MutableState<List<*>>).value
        val onSelect = secondary as (Any?) -> Unit
        // Gets onSelect, the sheet state and code 2, and is rebuilt only when onSelect changes.
        val onPick = remember(onSelect) {
            SelectionHandler(onSelect, context as MutableState<*>, 2)
        }
        PickerSheetContent(
            items,
            primary as PickerOption,
            callback as () -> Unit,
            onPick
        )
    }

    /**
     * A single-line text field is bound to the String state in callback, above a full-width submit
     * button whose action receives the context, scope, that text state, the state slot and the
     * store.
     */
    @Composable
    private fun GroupedCard() {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            val textState = callback as MutableState<String>
            val text = textState.value
            // Created once with no keys, it captures the text state present at the first
            // composition.
            val onValue = remember {
                TextStateUpdater(textState, 16)
            }
            OutlinedTextField(
                value = text,
                onValueChange = onValue,
                modifier = Modifier.fillMaxWidth(),
                label = SyncCardContent.fieldLabel,
                placeholder = SyncCardContent.fieldPlaceholder,
                singleLine = true
            )
            val appContext = context as Context
            val scope = primary as CoroutineScope
            val store = secondary as AppStore
            // Rebuilt only when the context, scope or store changes; a different text state alone
            // does not rebuild it.
            val action = remember(appContext, scope, store) {
                ActionRunner(
                    appContext,
                    scope,
                    textState,
                    state as MutableState<*>,
                    store
                )
            }
            Button(
                onClick = action,
                modifier = Modifier.fillMaxWidth(),
                content = SyncCardContent.submitLabel
            )
        }
    }

    /**
     * Emits six chips in fixed order (sync, refresh, pending filter, failed filter, retry, clear),
     * each with a SyncChipAction that shares both filter states and the callback and state slots
     * and differs by code 0 to 5. There is no container here, so the chips are laid out by the
     * caller's scope.
     */
    @Composable
    private fun RetryRow() {
        val appContext = context as Context
        val pendingOnly = primary as MutableState<Boolean>
        val failedOnly = secondary as MutableState<Boolean>
        val labelSync = localized("立即同步", "Sync now")
        // Keyed on the context only, so each chip's action persists across recompositions while
        // the context stays the same.
        val onSync = remember(appContext) {
            SyncChipAction(appContext, pendingOnly, failedOnly, callback as MutableState<*>, state as MutableState<*>, 0)
        }
        ShellChip(
            label = labelSync,
            icon = AssistantIcon.Sync,
            selected = false,
            onClick = onSync
        )
        val labelRefresh = localized("刷新", "Refresh")
        val onRefresh = remember(appContext) {
            SyncChipAction(appContext, pendingOnly, failedOnly, callback as MutableState<*>, state as MutableState<*>, 1)
        }
        ShellChip(
            label = labelRefresh,
            icon = AssistantIcon.Refresh,
            selected = false,
            onClick = onRefresh
        )
        // The label follows pendingOnly, and the chip is drawn selected while it is true.
        val labelFilter = if (pendingOnly.value) {
            localized("只看待同步", "Pending only")
        } else {
            localized("看全部", "Show all")
        }
        val pending = pendingOnly.value
        val onFilter = remember(appContext) {
            // For the two filter chips the toggled state comes first and the context second; the
            // other chips pass the context first.
            SyncChipAction(pendingOnly, appContext, failedOnly, callback as MutableState<*>, state as MutableState<*>, 2)
        }
        ShellChip(
            label = labelFilter,
            icon = AssistantIcon.Filter,
            selected = pending,
            onClick = onFilter
        )
        // This label names the view the chip switches to: while failedOnly is true it offers the
        // show-all text, otherwise the failed-only text.
        val labelWarn = if (failedOnly.value) {
            localized("显示全部", "Show all")
        } else {
            localized("只看失败", "Failed only")
        }
        val failed = failedOnly.value
        val onWarn = remember(appContext) {
            SyncChipAction(failedOnly, appContext, pendingOnly, callback as MutableState<*>, state as MutableState<*>, 3)
        }
        ShellChip(
            label = labelWarn,
            icon = AssistantIcon.Warning,
            selected = failed,
            onClick = onWarn
        )
        val labelRetry = localized("重试失败", "Retry failed")
        val onRetry = remember(appContext) {
            SyncChipAction(appContext, pendingOnly, failedOnly, callback as MutableState<*>, state as MutableState<*>, 4)
        }
        ShellChip(
            label = labelRetry,
            icon = AssistantIcon.Retry,
            selected = false,
            onClick = onRetry
        )
        val labelClear = localized("清理已完成", "Clear completed")
        val onClear = remember(appContext) {
            SyncChipAction(appContext, pendingOnly, failedOnly, callback as MutableState<*>, state as MutableState<*>, 5)
        }
        ShellChip(
            label = labelClear,
            icon = AssistantIcon.Check,
            selected = false,
            onClick = onClear
        )
    }

    /**
     * A centred header: a watermark 170 dp tall between two groups of bars, then a title and
     * subtitle chosen by the mode state.
     */
    @Composable
    private fun ItemContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Four widths per side; the right group uses a different order, so the two sides
                // are not mirror images.
                val widths = listOf(14.dp, 26.dp, 18.dp, 10.dp)
                WaveBars(
                    widths,
                    tone = BoxLayout.Warm
                )
                DecorImage(
                    R.drawable.watermark,
                    Modifier.height(170.dp),
                    null,
                    null
                )
                WaveBars(
                    listOf(10.dp, 20.dp, 28.dp, 14.dp),
                    tone = BoxLayout.Warm
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // An exact, case-sensitive match: "now" picks state and secondary, while anything
            // else, such as "Now" or "later", picks primary and callback.
            val isNow = (context as MutableState<String>).value == "now"
            Text(
                text = if (isNow) state as String else primary as String,
                color = textPrimaryColor(),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // In "now" mode secondary holds nowSubtitle; otherwise callback holds subtitle, as the
            // kind 6 constructor arranges.
            Text(
                text = if (isNow) secondary as String else callback as String,
                color = textSecondaryColor(),
                fontSize = subtitleFontSize
            )
        }
    }
}
