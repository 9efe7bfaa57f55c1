/*
 * Draws one of several Compose layouts from a single callable object. invoke takes a composer and
 * a changed mask and branches on kind; kind 5 is handed to renderTodoRow, and every kind other
 * than 0 to 5 goes to the final else branch. The untyped slots state, content and extra are cast
 * inside each branch to view models, text holders, lists, callbacks or DTOs, and expanded is read
 * as a busy, done or expanded flag depending on the branch. Each branch opens nodes with e0 and
 * then m or n0, applies the four c1.j_2 setters, emits its children and closes with r(true).
 * Callbacks are kept in composer slots and rebuilt only when a keyed input changes or the slot
 * still holds s0.n_2.a.
 */
package app.ask

import Y.o0_2
import Y.q0_2
import android.content.Context
import app.assistant.AssistantChatViewModel
import app.assistant.CallbackLambda
import app.chat.NoteChatViewModel
import app.data.local.SyncOpDto
import app.navigation.UiActionLambda
import app.storage.NoteSupportKt
import app.legal.AssistantIcon
import app.legal.ShellActionButton
import app.theme.Dimens
import app.ui.note.ContentLambda2
import app.ui.theme.ClipModifier
import app.util.ComposeComponents
import app.ui.theme.ExpandLessIcon
import app.ui.theme.ExpandMoreIcon
import app.ui.theme.PlayArrowIcon
import app.util.TodoScreenComposables
import app.ui.units.TextUnits
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.TodoDto
import kotlinx.serialization.json.internal.b_2
import o0.D1_2
import o0.H0_2
import o0.X_2
import o0.Z_2
import o0.d3_2
import o0.l3_2
import o0.q3_2
import o0.v1_2
import o0.v3_2
import o0.w3_2
import o0.x0_2
import s0.W_2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment

/**
 * Composable content shared by several screens; [kind] selects which one is emitted.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContent(
    @JvmField val kind: Int,
    @JvmField val state: Any?,
    @JvmField val content: Any?,
    @JvmField val extra: Any?,
    @JvmField val expanded: Boolean
) : (Any?, Any?) -> Any? {

    /**
     * Builds kind 4, the sync summary row. title goes to state, controller to content and
     * operations to extra, and expanded decides which toggle icon and label are shown.
     */
    constructor(title: String, controller: C0.z_2, expanded: Boolean, operations: List<*>) :
        this(4, title, controller, operations, expanded)

    /**
     * Builds kind 6, which invoke draws in its final else branch because that branch takes every
     * kind not matched earlier. layout goes to state, note to content and onClick to extra.
     */
    constructor(layout: String, note: NoteDto, onClick: () -> Unit, flag: Boolean) :
        this(6, layout, note, onClick, flag)

    /**
     * Builds kind 3. The fields are not filled in parameter order: items goes to state, onSelect
     * to content, context to extra and generating to expanded, which is the order the kind 3
     * branch casts them back in.
     */
    constructor(generating: Boolean, context: Context, items: List<*>, onSelect: Function1<*, *>) :
        this(3, items, onSelect, context, generating)

    // Row of a single todo: checkbox, title, priority and a delete button.
    private fun renderTodoRow(composerObj: Any?, changedObj: Any?): Any? {
        // The cast throws ClassCastException if the caller passes anything other than s0.q_2. The
        // same holds for every cast of state, content and extra below.
        val composer = composerObj as s0.q_2
        // When the low two bits of the changed mask equal 2 and composer.F() returns true, only
        // composer.U() runs and nothing is emitted. For example, a mask of 6 has low bits 2, while
        // a mask of 7 has low bits 3 and always draws.
        if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
            composer.U()
        } else {
            val base = E0.n_2.b
            val padding = 12f
            // Passes the same value of 12 for both numeric arguments of a.k, so both padding
            // values are equal.
            val rowModifier = androidx.compose.foundation.layout.a.k(base, padding, padding)
            val verticalCenter = Alignment.CenterVertically
            // Spacing of 13 between children, vertically centred children, and 54 as the trailing
            // mask.
            val rowPolicy = o0_2.b(Y.m_2.g(13f), verticalCenter, composer, 54)
            // The hash, locals and materialized modifier are read before the node is started, and
            // the d0 setters apply them after it has been created or reused.
            val rowHash = composer.P_3
            val rowLocals = composer.n()
            val rowMaterialized = E0.a.d(rowModifier, composer)
            val nodeConstructor = c1.j_2.b
            // Checked once here and reused for the delete box further down. When the check fails,
            // s0.e_2.O() runs and then a NullPointerException is thrown.
            val applierOk = composer.a is s0.f_2
            if (!applierOk) {
                s0.e_2.O()
                throw NullPointerException()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }
            val setPolicy = c1.j_2.f
            s0.e_2.d0(setPolicy, rowPolicy, composer)
            val setLocals = c1.j_2.e
            s0.e_2.d0(setLocals, rowLocals, composer)
            val setHash = c1.j_2.g
            // The hash setter runs when composer.O is true or when the value returned by
            // composer.P() differs from rowHash. Otherwise it is skipped.
            if (composer.O || composer.P() != rowHash) {
                A.e_2.v(rowHash, composer, rowHash, setHash)
            }
            val setModifier = c1.j_2.d
            s0.e_2.d0(setModifier, rowMaterialized, composer)
            // In this row, state is the toggle callback and expanded is the done flag.
            val onToggle = state as () -> Unit
            val done = this.expanded
            TodoScreenComposables.completionCheckbox(done, onToggle, composer, 0)
            val todo = content as TodoDto
            val title = todo.title
            val titleColor: Long
            if (done) {
                composer.a0(-671195552)
                titleColor = ComposeComponents.mutedColor(composer)
            } else {
                composer.a0(-671195042)
                titleColor = ComposeComponents.textColor(composer)
            }
            composer.r(false)
            val fontSize = TextUnits.sp(15)
            val lineHeight = TextUnits.sp(21)
            val fontWeight = FontWeight.Normal
            val decoration = if (done) w1.j_2.d else null
            // The title is drawn at 15 sp with a 21 sp line height and normal weight, and its
            // modifier is built with q0_2.a(base, 1.0f).
            q3_2.b(title, q0_2.a(base, 1.0f), titleColor, fontSize, null, fontWeight, null, 0L, decoration, null,
                    lineHeight, 0, false, 2, 0, null, null, composer, 199680, 3078, 121552)
            TodoScreenComposables.priorityChip(todo.priority, done, composer, 0)
            val buttonModifier = ClipModifier.clip(androidx.compose.foundation.layout.d_2.n(base, 32f),
                    g0.e_2.a(10f))
            composer.a0(-671177692)
            val onDelete = extra as () -> Unit
            // The callback is keyed on onDelete through composer.g. A new CallbackLambda(onDelete,
            // 22) is built and stored only when onDelete changed or the slot still holds s0.n_2.a.
            // Otherwise the stored one is reused.
            val deleteChanged = composer.g(onDelete)
            var onClick = composer.P()
            if (deleteChanged || onClick === s0.n_2.a) {
                onClick = CallbackLambda(onDelete, 22)
                composer.k0(onClick)
            }
            val clickAction = onClick as () -> Unit
            composer.r(false)
            val clickableModifier = androidx.compose.foundation.a.f(clickAction, buttonModifier, false, null, 7)
            val boxPolicy = Y.r_2.e(Alignment.Center, false)
            val boxHash = composer.P_3
            val boxLocals = composer.n()
            val boxMaterialized = E0.a.d(clickableModifier, composer)
            if (!applierOk) {
                s0.e_2.O()
                throw NullPointerException()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }
            s0.e_2.d0(setPolicy, boxPolicy, composer)
            s0.e_2.d0(setLocals, boxLocals, composer)
            if (composer.O || composer.P() != boxHash) {
                A.e_2.v(boxHash, composer, boxHash, setHash)
            }
            s0.e_2.d0(setModifier, boxMaterialized, composer)
            // The trash icon is drawn at d_2.n(base, 18f) in the muted color, inside the 32-unit
            // box.
            ComposeComponents.icon(AssistantIcon.Trash, androidx.compose.foundation.layout.d_2.n(base, 18f),
                    ComposeComponents.mutedColor(composer), null, composer, 54, 8)
            // The first r(true) closes the delete box and the second closes the row. The box is
            // closed first because it was opened last.
            composer.r(true)
            composer.r(true)
        }
        return Unit
    }

    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        // The slot-empty marker. Every callback cache below compares the value from composer.P()
        // against it.
        val empty = s0.n_2.a
        val base = E0.n_2.b
        // How busy is used depends on the branch. Kinds 0 to 2 disable the field and send action
        // with it, kind 3 shows the generating text, kind 4 picks the expand or collapse icon, and
        // the else branch passes it to ShellActionButton.
        val busy = this.expanded
        when (this.kind) {
            // Kind 0 is the input row for AskViewModel: a text field bound to a W_2 holder,
            // followed by a send button.
            0 -> {
                val composer = composerObj as s0.q_2
                if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val gap = 8f
                    val rowModifier = androidx.compose.foundation.layout.a.k(base, gap, gap)
                    val verticalCenter = Alignment.CenterVertically
                    val rowPolicy = o0_2.b(Y.m_2.g(gap), verticalCenter, composer, 54)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = E0.a.d(rowModifier, composer)
                    val nodeConstructor = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, rowPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, rowLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    s0.e_2.d0(c1.j_2.d, rowMaterialized, composer)
                    val text = content as W_2
                    val value = text.value as String
                    val inputEnabled = !busy
                    // The field modifier starts from q0_2.a(base, 1.0f) and passes 50f to d_2.j.
                    // Kind 2 passes 44f in the same place.
                    val fieldModifier = androidx.compose.foundation.layout.d_2.j(q0_2.a(base, 1.0f), 50f, 0.0f, 2)
                    val shape = g0.e_2.a(24f)
                    val transparent = L0.s_2.g
                    // The container color is passed twice and the accent color once, with the
                    // transparent color in the next two positions. 2147477199 is the mask for the
                    // arguments left at their defaults.
                    val colors = v1_2.c(0L, 0L, ComposeComponents.containerColor(composer),
                            ComposeComponents.containerColor(composer), ComposeComponents.accentColor(composer),
                            transparent, transparent, 0L, 0L, composer, 2147477199)
                    composer.a0(-537730227)
                    var onValueChange = composer.P()
                    // This callback is checked only against the empty marker, not keyed on text.
                    // After the first composition it is reused as stored, even if a different W_2
                    // arrives later.
                    if (onValueChange === empty) {
                        // Variant 0 of DeleteNoteState. Kind 1 uses variant 2 and kind 2 uses
                        // variant 4, each wrapping the same text holder.
                        onValueChange = DeleteNoteState(text, 0)
                        composer.k0(onValueChange)
                    }
                    val valueChangeAction = onValueChange as (String) -> Unit
                    composer.r(false)
                    // The extra slot must hold a Context here. It is wrapped in BackStackLambda(…,
                    // 1) and turned into a composable lambda with A0.e_2.c under its own key.
                    D1_2.a(value, valueChangeAction, fieldModifier, inputEnabled, false, null, null,
                            A0.e_2.c(-1638911595, BackStackLambda(extra as Context, 1), composer), null, null, null,
                            null, null, false, null, null, null, false, 0, 0, null, shape, colors, composer, 12582960,
                            12582912, 0, 1965936)
                    // Sending is allowed only when not busy and the text is not blank. With busy
                    // false, the value "  " gives false and "hi" gives true; with busy true, the
                    // result is always false.
                    val canSend = !busy && !(text.value as String).isBlank()
                    composer.a0(-537702337)
                    val askViewModel = state as AskViewModel
                    // Keyed on the view model instance through composer.i. A new
                    // UiActionLambda(askViewModel, 1, text) is built when that instance changes or
                    // the slot is empty.
                    val viewModelChanged = composer.i(askViewModel)
                    var onSend = composer.P()
                    if (viewModelChanged || onSend === empty) {
                        onSend = UiActionLambda(askViewModel, 1, text)
                        composer.k0(onSend)
                    }
                    val sendAction = onSend as () -> Unit
                    composer.r(false)
                    ComposeComponents.sendButton(0, null, sendAction, null, composer, canSend)
                    composer.r(true)
                }
                return Unit
            }
            // Kind 1 has the same layout as kind 0 but is wired to AssistantChatViewModel. It uses
            // different group keys, DeleteNoteState variant 2, BackStackLambda variant 2 and
            // UiActionLambda variant 2.
            1 -> {
                val composer = composerObj as s0.q_2
                if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val gap = 8f
                    val rowModifier = androidx.compose.foundation.layout.a.k(base, gap, gap)
                    val verticalCenter = Alignment.CenterVertically
                    val rowPolicy = o0_2.b(Y.m_2.g(gap), verticalCenter, composer, 54)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = E0.a.d(rowModifier, composer)
                    val nodeConstructor = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, rowPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, rowLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    s0.e_2.d0(c1.j_2.d, rowMaterialized, composer)
                    val text = content as W_2
                    val value = text.value as String
                    val inputEnabled = !busy
                    val fieldModifier = androidx.compose.foundation.layout.d_2.j(q0_2.a(base, 1.0f), 50f, 0.0f, 2)
                    val shape = g0.e_2.a(24f)
                    val transparent = L0.s_2.g
                    val colors = v1_2.c(0L, 0L, ComposeComponents.containerColor(composer),
                            ComposeComponents.containerColor(composer), ComposeComponents.accentColor(composer),
                            transparent, transparent, 0L, 0L, composer, 2147477199)
                    // These group keys differ from kind 0's, so the two input rows keep separate
                    // slots.
                    composer.a0(2123670415)
                    var onValueChange = composer.P()
                    if (onValueChange === empty) {
                        onValueChange = DeleteNoteState(text, 2)
                        composer.k0(onValueChange)
                    }
                    val valueChangeAction = onValueChange as (String) -> Unit
                    composer.r(false)
                    D1_2.a(value, valueChangeAction, fieldModifier, inputEnabled, false, null, null,
                            A0.e_2.c(343787743, BackStackLambda(extra as Context, 2), composer), null, null, null,
                            null, null, false, null, null, null, false, 0, 0, null, shape, colors, composer, 12582960,
                            12582912, 0, 1965936)
                    val canSend = !busy && !(text.value as String).isBlank()
                    composer.a0(2123698306)
                    val assistantViewModel = state as AssistantChatViewModel
                    val viewModelChanged = composer.i(assistantViewModel)
                    var onSend = composer.P()
                    // Same rebuild rule as kind 0, keyed on the AssistantChatViewModel instance.
                    if (viewModelChanged || onSend === empty) {
                        onSend = UiActionLambda(assistantViewModel, 2, text)
                        composer.k0(onSend)
                    }
                    val sendAction = onSend as () -> Unit
                    composer.r(false)
                    ComposeComponents.sendButton(0, null, sendAction, null, composer, canSend)
                    composer.r(true)
                }
                return Unit
            }
            // Kind 2 is the note chat input row: an l3_2 field with default colors cached per
            // color scheme, and a 32-unit send box holding a play-arrow icon.
            2 -> {
                val composer = composerObj as s0.q_2
                if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Padding uses Dimens.edgePadding and Dimens.itemGap instead of fixed numbers,
                    // and the row uses Y.m_2.a with 48 as its mask.
                    val rowModifier = androidx.compose.foundation.layout.a.k(base, Dimens.edgePadding, Dimens.itemGap)
                    val verticalCenter = Alignment.CenterVertically
                    val rowPolicy = o0_2.b(Y.m_2.a, verticalCenter, composer, 48)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = E0.a.d(rowModifier, composer)
                    val nodeConstructor = c1.j_2.b
                    val applierOk = composer.a is s0.f_2
                    if (!applierOk) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = c1.j_2.f
                    s0.e_2.d0(setPolicy, rowPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, rowMaterialized, composer)
                    val text = content as W_2
                    val value = text.value as String
                    val inputEnabled = !busy
                    val fieldModifier = androidx.compose.foundation.layout.d_2.j(q0_2.a(base, 1.0f), 44f, 0.0f, 2)
                    val focusedText = ComposeComponents.textColor(composer)
                    val unfocusedText = ComposeComponents.textColor(composer)
                    val disabledText = ComposeComponents.secondaryTextColor(composer)
                    val accent = ComposeComponents.accentColor(composer)
                    val transparent = L0.s_2.g
                    val unspecified = L0.s_2.h
                    val colorScheme = composer.l(Z_2.a) as X_2
                    var defaultColors = colorScheme.W
                    composer.a0(27085453)
                    if (defaultColors == null) {
                        defaultColors = d3_2(Z_2.c(colorScheme, 18), Z_2.c(colorScheme, 18),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 18),
                                Z_2.c(colorScheme, 39), Z_2.c(colorScheme, 39), Z_2.c(colorScheme, 39),
                                Z_2.c(colorScheme, 39), Z_2.c(colorScheme, 26), Z_2.c(colorScheme, 2),
                                composer.l(l0.p0_2.a) as l0.o0_2, Z_2.c(colorScheme, 26), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 2),
                                Z_2.c(colorScheme, 19), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 19),
                                Z_2.c(colorScheme, 19), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 2),
                                Z_2.c(colorScheme, 26), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 2),
                                Z_2.c(colorScheme, 19), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 19),
                                Z_2.c(colorScheme, 19), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 18)), Z_2.c(colorScheme, 2),
                                Z_2.c(colorScheme, 19), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 19)), Z_2.c(colorScheme, 19),
                                Z_2.c(colorScheme, 19), Z_2.c(colorScheme, 19),
                                L0.s_2.b(0.38f, Z_2.c(colorScheme, 19)), Z_2.c(colorScheme, 19))
                        colorScheme.W = defaultColors
                    }
                    composer.r(false)
                    // Copies the cached defaults with overrides. Focused and unfocused text use
                    // the text color, disabled text uses the secondary text color, several
                    // positions are made transparent, one gets the accent, and the remaining
                    // positions pass the unspecified color.
                    val colors = defaultColors.a(focusedText, unfocusedText, disabledText, unspecified, transparent,
                            transparent, transparent, unspecified, accent, unspecified, null, transparent, transparent,
                            transparent, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                            unspecified, unspecified)
                    composer.a0(2005765815)
                    var onValueChange = composer.P()
                    if (onValueChange === empty) {
                        onValueChange = DeleteNoteState(text, 4)
                        composer.k0(onValueChange)
                    }
                    val valueChangeAction = onValueChange as (String) -> Unit
                    composer.r(false)
                    val context = extra as Context
                    // Uses l3_2.a instead of D1_2.a. It passes no shape, unlike kinds 0 and 1, and
                    // gets the colors built just above.
                    l3_2.a(value, valueChangeAction, fieldModifier, inputEnabled, false, null, null,
                            A0.e_2.c(-452612200, BackStackLambda(context, 8), composer), null, null, null, null,
                            null, false, null, null, null, false, 0, 0, null, null, colors, composer, 12582960,
                            12582912, 0)
                    val buttonSize = androidx.compose.foundation.layout.d_2.n(base, 32f)
                    composer.a0(2005812435)
                    val clickModifier: E0.q_2
                    if (!busy && !(text.value as String).isBlank()) {
                        composer.a0(2005815086)
                        val chatViewModel = state as NoteChatViewModel
                        val viewModelChanged = composer.i(chatViewModel)
                        var onSend = composer.P()
                        if (viewModelChanged || onSend === empty) {
                            onSend = UiActionLambda(chatViewModel, 6, text)
                            composer.k0(onSend)
                        }
                        val sendAction = onSend as () -> Unit
                        composer.r(false)
                        clickModifier = androidx.compose.foundation.a.f(sendAction, base, false, null, 7)
                    } else {
                        clickModifier = base
                    }
                    composer.r(false)
                    // The size modifier comes first and is then chained with the click modifier
                    // through k.
                    val buttonModifier = buttonSize.k(clickModifier)
                    val boxPolicy = Y.r_2.e(Alignment.Center, false)
                    val boxHash = composer.P_3
                    val boxLocals = composer.n()
                    val boxMaterialized = E0.a.d(buttonModifier, composer)
                    if (!applierOk) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setPolicy, boxPolicy, composer)
                    s0.e_2.d0(setLocals, boxLocals, composer)
                    if (composer.O || composer.P() != boxHash) {
                        A.e_2.v(boxHash, composer, boxHash, setHash)
                    }
                    s0.e_2.d0(setModifier, boxMaterialized, composer)
                    // The play-arrow vector is built once and cached.
                    var playArrow = PlayArrowIcon.cached
                    if (playArrow == null) {
                        val builder = Q0.d_2("Filled.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = L0.Q_2(L0.s_2.b)
                        val path = ArrayList<Any>(32)
                        path.add(Q0.m_2(8.0f, 5.0f))
                        path.add(Q0.y_2(14.0f))
                        path.add(Q0.t_2(11.0f, -7.0f))
                        path.add(Q0.i.c)
                        Q0.d_2.a(builder, path as List<Nothing>, fill, null, 1.0f, 0, 2, 1.0f)
                        playArrow = builder.b()
                        PlayArrowIcon.cached = playArrow
                    }
                    // NoteSupportKt.forContext chooses between its two strings using the Context
                    // from extra. The chosen label is passed to x0_2.a together with the icon.
                    val sendLabel = NoteSupportKt.forContext(context, "\u53d1\u9001", "Send")
                    val tint: Long
                    if (!busy && !(text.value as String).isBlank()) {
                        composer.a0(-1994464365)
                        tint = ComposeComponents.accentColor(composer)
                    } else {
                        composer.a0(-1994463819)
                        tint = ComposeComponents.secondaryTextColor(composer)
                    }
                    composer.r(false)
                    x0_2.a(playArrow, sendLabel, androidx.compose.foundation.layout.d_2.n(base, 24f), tint, composer,
                            384, 0)
                    // The first r(true) closes the send box and the second closes the row.
                    composer.r(true)
                    composer.r(true)
                }
                return Unit
            }
            3 -> {
                val composer = composerObj as s0.q_2
                if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // The group wraps the conditional text, so composition stays consistent
                    // whether or not the text is drawn. When busy is false, only the group is
                    // opened and closed.
                    composer.a0(-2078844619)
                    if (busy) {
                        q3_2.b(NoteSupportKt.forContext(extra as Context, "\u751f\u6210\u4e2d\u2026",
                                "Generating\u2026"), null, ComposeComponents.secondaryTextColor(composer), 0L, null,
                                null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                (composer.l(w3_2.a) as v3_2).l, composer, 0, 0, 65530)
                    }
                    composer.r(false)
                    // Spacing uses Dimens.itemGap and Dimens.lineSpacing. The items list from
                    // state, the onSelect function from content and the busy flag are handed to
                    // ContentLambda2 variant 1.
                    Y.N_2.a(null, Y.m_2.g(Dimens.itemGap), Y.m_2.g(Dimens.lineSpacing), 0, 0, null,
                            A0.e_2.c(183870853, ContentLambda2(1, state as List<*>, content as Function1<*, *>, busy),
                                    composer), composer, 1573296, 57)
                }
                return Unit
            }
            // Kind 4 is a clickable sync summary. A row holds a column with the title and the
            // status counts, followed by an expand or collapse icon.
            4 -> {
                val composer = composerObj as s0.q_2
                if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.d_2.f(base, 1.0f)
                    composer.a0(-550501141)
                    val title = state as String
                    // The click callback is keyed only on title through composer.g. A new
                    // b_2(content, 5, title) is built when the title changes or the slot is empty.
                    val titleChanged = composer.g(title)
                    var onClick = composer.P()
                    if (titleChanged || onClick === empty) {
                        onClick = b_2(content as C0.z_2, 5, title)
                        composer.k0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    composer.r(false)
                    val rowModifier = androidx.compose.foundation.layout.a.k(androidx.compose.foundation.a.f(
                            clickAction, fullWidth, false, null, 7), 14f, 10f)
                    // The row aligns its children to the top and uses Y.m_2.e with mask 6.
                    val rowPolicy = o0_2.b(Y.m_2.e, Alignment.Top, composer, 6)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = E0.a.d(rowModifier, composer)
                    val nodeConstructor = c1.j_2.b
                    val applierOk = composer.a is s0.f_2
                    if (!applierOk) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = c1.j_2.f
                    s0.e_2.d0(setPolicy, rowPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, rowMaterialized, composer)
                    val columnModifier = q0_2.a(base, 1.0f)
                    // The column has a spacing of 2 and starts its children at the start edge. It
                    // is built from q0_2.a(base, 1.0f) inside the row.
                    val columnPolicy = Y.x_2.a(Y.m_2.g(2f), Alignment.Start, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = E0.a.d(columnModifier, composer)
                    if (!applierOk) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setPolicy, columnPolicy, composer)
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    s0.e_2.d0(setModifier, columnMaterialized, composer)
                    q3_2.b(title, null, ComposeComponents.textColor(composer), 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, (composer.l(w3_2.a) as v3_2).i, composer, 0, 0, 65530)
                    val operations = extra as List<SyncOpDto>
                    val total = operations.size
                    // Statuses are matched as exact strings, so any other status counts only
                    // toward the total. For example, statuses pending, failed, done and pending
                    // give a total of 4, 2 pending and 1 failed, and the English text reads "4
                    // items · pending 2 · failed 1".
                    val pendingCount = operations.count { it.status == "pending" }
                    val failedCount = operations.count { it.status == "failed" }
                    val chineseSummary = "\u5171 $total \u6761  \u00b7  \u5f85\u540c\u6b65 $pendingCount" +
                            " \u00b7  \u5931\u8d25 $failedCount"
                    // The same counts are computed a second time for the English string. The list
                    // is not changed in between, so both strings show the same numbers.
                    val totalAgain = operations.size
                    val pendingAgain = operations.count { it.status == "pending" }
                    val failedAgain = operations.count { it.status == "failed" }
                    // NoteSupportKt.forLocale picks between its two strings using the composer.
                    // The result is drawn in the secondary text color with the style from field l.
                    val summary = NoteSupportKt.forLocale(chineseSummary,
                            "$totalAgain items \u00b7 pending $pendingAgain \u00b7 failed $failedAgain", composer, 0)
                    val summaryStyle = (composer.l(w3_2.a) as v3_2).l
                    q3_2.b(summary, null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, summaryStyle, composer, 0, 0, 65530)
                    // Closes the column before the icon is emitted, so the icon becomes the row's
                    // last child, not part of the column.
                    composer.r(true)
                    // Here expanded means the list is open. True shows ExpandLessIcon with the
                    // collapse label, and false shows ExpandMoreIcon with the expand label.
                    val toggleIcon = if (busy) ExpandLessIcon.get() else ExpandMoreIcon.get()
                    val toggleLabel: String
                    if (busy) {
                        composer.a0(-1479632795)
                        toggleLabel = NoteSupportKt.forLocale("\u6536\u8d77", "Collapse", composer, 54)
                    } else {
                        composer.a0(-1479631901)
                        toggleLabel = NoteSupportKt.forLocale("\u5c55\u5f00", "Expand", composer, 54)
                    }
                    composer.r(false)
                    x0_2.a(toggleIcon, toggleLabel, null, ComposeComponents.secondaryTextColor(composer), composer, 0,
                            4)
                    composer.r(true)
                }
                return Unit
            }
            5 -> return renderTodoRow(composerObj, changedObj)
            else -> {
                val composer = composerObj as s0.q_2
                if (((changedObj as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val cardBase = E0.n_2.b
                    // The card base is made full width with d_2.f and then padded with a.j at 12.
                    val rowModifier = androidx.compose.foundation.layout.a.j(
                            androidx.compose.foundation.layout.d_2.f(cardBase, 1.0f), 12f)
                    val spacing = Y.m_2.g(8f)
                    val layout = state as String
                    // The timeline layout aligns the row with Alignment.Top and every other layout uses
                    // Alignment.CenterVertically. The date label further down is likewise shown only for the
                    // timeline.
                    val rowPolicy = o0_2.b(spacing, if (layout == "timeline") Alignment.Top else Alignment.CenterVertically, composer, 6)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowMaterialized = E0.a.d(rowModifier, composer)
                    val nodeConstructor = c1.j_2.b
                    val applierOk = composer.a is s0.f_2
                    if (!applierOk) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = c1.j_2.f
                    s0.e_2.d0(setPolicy, rowPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, rowMaterialized, composer)
                    composer.a0(-1711785821)
                    val isTimeline = layout == "timeline"
                    val note = content as NoteDto
                    if (isTimeline) {
                        val createdAt = note.createdAt
                        // take(10) keeps at most the first 10 characters, so a shorter value is
                        // kept whole. For example, "abc" stays "abc", while a null createdAt or a
                        // blank one such as "   " shows "--".
                        var date: String? = createdAt?.take(10)
                        if (date == null) {
                            date = ""
                        }
                        val dateLabel = if (date.isBlank()) "--" else date
                        val dateStyle = (composer.l(w3_2.a) as v3_2).o
                        val dateColor = ComposeComponents.secondaryTextColor(composer)
                        q3_2.b(dateLabel, androidx.compose.foundation.layout.a.n(cardBase, 0.0f, 2f, 0.0f, 0.0f, 13),
                                dateColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dateStyle,
                                composer, 48, 0, 65528)
                    }
                    composer.r(false)
                    val columnModifier = q0_2.a(cardBase, 1.0f)
                    val columnPolicy = Y.x_2.a(Y.m_2.g(3f), Alignment.Start, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnMaterialized = E0.a.d(columnModifier, composer)
                    if (!applierOk) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeConstructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setPolicy, columnPolicy, composer)
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    s0.e_2.d0(setModifier, columnMaterialized, composer)
                    // A blank title is turned into null so that it falls back to the localized
                    // untitled text. The fallback call sits in its own a0 group because it runs
                    // only when the title is null.
                    var title = note.title
                    if (title == null || title.isBlank()) {
                        title = null
                    }
                    composer.a0(-461164269)
                    val titleText = title ?: NoteSupportKt.forLocale("\u65e0\u6807\u9898", "Untitled", composer, 54)
                    composer.r(false)
                    val typography = w3_2.a
                    val titleStyle = (composer.l(typography) as v3_2).k
                    q3_2.b(titleText, null, ComposeComponents.textColor(composer), 0L, null, null, null, 0L, null,
                            null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 3120, 55290)
                    composer.a0(-461154891)
                    // The summary is shown only for the exact layout "grid". The fallback chain
                    // skips only nulls, so if summary is null and cleanText is "", the empty
                    // string is drawn and the no-summary text is not used.
                    if (layout == "grid") {
                        val summary = note.summary ?: note.cleanText ?: note.rawText
                        composer.a0(-461152756)
                        val summaryText = summary
                                ?: NoteSupportKt.forLocale("\u6682\u65e0\u6458\u8981", "No summary yet", composer, 54)
                        composer.r(false)
                        val summaryStyle = (composer.l(typography) as v3_2).l
                        q3_2.b(summaryText, null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null,
                                0L, null, null, 0L, 2, false, 2, 0, null, summaryStyle, composer, 0, 3120, 55290)
                    }
                    composer.r(false)
                    composer.r(true)
                    // The button content is ShellActionButton variant 8 built with busy. It is
                    // passed to H0_2.j together with the click callback from extra, which must be
                    // a () -> Unit.
                    val cardContent = A0.e_2.c(-65343481, ShellActionButton(busy, 8), composer)
                    H0_2.j(extra as () -> Unit, null, false, null, null, null, null, null, null, cardContent, composer,
                            805306368, 510)
                    composer.r(true)
                }
                return Unit
            }
        }
    }
}
