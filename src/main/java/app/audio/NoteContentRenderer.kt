/*
 * Builds several Compose UI panels from one function object. The kind number chosen by a
 * constructor decides which panel invoke emits, and the five untyped fields carry that panel's
 * inputs, which the matching branch casts back to concrete types. The panels are export-format
 * buttons, a memo card, a tag field with chips, a sub-note summary, a status panel, a cache-file
 * row, a sync button and a dated calendar list. Every branch takes the composer and a flag, opens
 * and closes each layout node in the same fixed sequence, and keeps click actions in composer
 * slots so they are rebuilt only when their checked inputs change. Because the fields are Any?, a
 * value whose type does not match the branch's casts throws ClassCastException while the panel is
 * being built.
 */
package app.audio

import Y.A_2
import Y.N_2
import Y.o0_2
import Y.q0_2
import Y.x_2
import Z6.K2_2
import Z6.m4_2
import app.util2.M4_2
import app.util2.T4_2
import app.util2.f7_2
import app.util2.h7_2
import app.util2.k7_2
import android.content.Context
import app.cache.CacheFileHolder
import app.calendar.CalendarListContent
import app.cards.SubNoteRowContent
import app.export.ExportController
import app.i18n.Bilingual
import app.memos.MemoLambdas
import app.notes.NoteClickAction
import app.panels.FileRowLambdas
import app.panels.SyncAction
import app.panels.SyncLambdas
import app.screens.CacheFileAction
import app.screens.ScreenLambdas
import app.sync.SyncManager
import app.theme.Dimens
import app.theme.ColorPalette as Palette
import app.widgets.ContextLabelContent
import app.widgets.TagChipsContent
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import o0.D1_2
import o0.H0_2
import o0.Q1_2
import o0.q3_2
import o0.t_2
import o0.w3_2
import q8.D_2
import s0.W_2
import s0.b0_2
import s0.q_2

/**
 * Composable body shared by several screens; [kind] selects which content is rendered.
 */
@Suppress("UNCHECKED_CAST")
class NoteContentRenderer private constructor(
    val kind: Int,
    val state: Any?,
    val primary: Any?,
    val secondary: Any?,
    val context: Any?,
    val callback: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Kind 5. The file goes to state, format to primary, secondState to secondary and firstState
     * to callback. renderFileInfo reads them back from exactly these slots when it builds
     * CacheFileAction, so changing the order here breaks that branch.
     */
    constructor(file: CacheFileHolder, context: Context, format: DecimalFormat, firstState: W_2<*>, secondState: W_2<*>) :
        this(5, file, format, secondState, context, firstState)

    /**
     * Kind 6. Scope goes to state, syncManager to primary, secondState to secondary and firstState
     * to callback. Branch 6 reads them from these slots to build SyncAction.
     */
    constructor(context: Context, scope: D_2, firstState: W_2<*>, secondState: W_2<*>, syncManager: SyncManager) :
        this(6, scope, syncManager, secondState, context, firstState)

    /**
     * Kind 4. Elapsed goes to state, secondState to primary, messageState to secondary and
     * busyState to callback. Branch 4 checks busyState first, then the primary state, and falls
     * back to the value of messageState for the status text.
     */
    constructor(context: Context, elapsed: b0_2, busyState: W_2<*>, secondState: W_2<*>, messageState: W_2<*>) :
        this(4, elapsed, secondState, messageState, context, busyState)

    /**
     * Kind 3. The note goes to state, children to primary, onOpenParent to secondary and
     * onOpenChild to callback. Branch 3 treats primary as a list of NoteDto and secondary as a
     * no-argument function, so other element or function types fail at the casts.
     */
    constructor(note: NoteDto?, children: List<*>, context: Context, onOpenParent: () -> Unit, onOpenChild: (Any?) -> Any?) :
        this(3, note, children, onOpenParent, context, onOpenChild)

    /**
     * Generic entry where the caller picks kind and the arguments land in the fields in the order
     * given. The branch for any kind outside 0 to 6 reads state and primary as ArrayList,
     * secondary as a List, context as a LocalDate and callback as a W_2. Branch 0 also reads
     * callback as a W_2.
     */
    constructor(state: Any?, primary: Any?, secondary: Any?, context: Any?, callback: W_2<*>, kind: Int) :
        this(kind, state, primary, secondary, context, callback)

    /**
     * Generic entry that puts text into secondary. Branches 1 and 2 read secondary as a String and
     * callback as a function, which matches this signature.
     */
    constructor(text: String, state: Any?, primary: Any?, context: Any?, callback: Function<*>, kind: Int) :
        this(kind, state, primary, text, context, callback)

    /**
     * Kind 5 body. It builds a padded row holding a column with the file name and its size in KB,
     * followed by a button whose click action is a cached CacheFileAction.
     */
    private fun renderFileInfo(composer: Any?, changed: Any?): Any? {
        val composer = composer as q_2
        // When the low two bits of changed equal 2 and composer.F() returns true, only
        // composer.U() runs and nothing below is emitted. Every branch of invoke starts with this
        // same test. For example, changed = 6 has low bits 2, while changed = 5 has low bits 1 and
        // always builds the content.
        if (((changed as Number).toInt() and 3) == 2 && composer.F()) {
            composer.U()
        } else {
            val modifier = E0.n_2.b
            val padded = androidx.compose.foundation.layout.a.j(modifier, 14f)
            // Every layout node here is built the same way: compute its policy, capture P_3 and
            // n(), then open with e0() and either m(constructor) or n0() depending on composer.O.
            // After that, policy, locals, hash and modifier are applied through the c1.j_2
            // setters. Each node opened this way is later closed by r(true), so the opens and
            // closes must stay paired.
            val rowPolicy = o0_2.b(Y.m_2.g(12f), E0.b_2.B, composer, 6)
            val rowHash = composer.P_3
            val rowLocals = composer.n()
            val rowModifier = E0.a.d(padded, composer)
            val constructor = c1.j_2.b
            // This is computed once and reused for the inner column. s0.e_2.O() runs before each
            // node is opened whenever composer.a is not an s0.f_2.
            val hasApplier = composer.a is s0.f_2
            if (!hasApplier) {
                s0.e_2.O()
            }
            composer.e0()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.n0()
            }
            val setPolicy = c1.j_2.f
            s0.e_2.d0(setPolicy, rowPolicy, composer)
            val setLocals = c1.j_2.e
            s0.e_2.d0(setLocals, rowLocals, composer)
            val setHash = c1.j_2.g
            // The hash setter runs only on the composer.O path or when the stored P() value
            // differs from the hash captured before the node was opened. An unchanged node
            // therefore skips this write.
            if (composer.O || composer.P() != rowHash) {
                A.e_2.v(rowHash, composer, rowHash, setHash)
            }
            val setModifier = c1.j_2.d
            s0.e_2.d0(setModifier, rowModifier, composer)
            val detailsModifier = q0_2.a(modifier, 1f)
            val columnPolicy = x_2.a(Y.m_2.g(4f), E0.b_2.L, composer, 6)
            val columnHash = composer.P_3
            val columnLocals = composer.n()
            val columnModifier = E0.a.d(detailsModifier, composer)
            if (!hasApplier) {
                s0.e_2.O()
            }
            composer.e0()
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.n0()
            }
            s0.e_2.d0(setPolicy, columnPolicy, composer)
            s0.e_2.d0(setLocals, columnLocals, composer)
            if (composer.O || composer.P() != columnHash) {
                A.e_2.v(columnHash, composer, columnHash, setHash)
            }
            s0.e_2.d0(setModifier, columnModifier, composer)
            val file = state as CacheFileHolder
            q3_2.b(file.name, null, m4_2.u(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer.l(w3_2.a).h, composer, 0, 0, 65530)
            // Floating-point division keeps the fraction, so 1536 bytes gives 1.5 and 0 bytes
            // gives 0.0. The supplied DecimalFormat then renders that number and " KB" is appended
            // to the result.
            val sizeKb = file.sizeBytes / 1024.0
            val format: NumberFormat = primary as DecimalFormat
            q3_2.b(format.format(sizeKb) + " KB", null, m4_2.x(composer), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131066)
            // Closes the inner column. The row opened first stays open until the final r(true).
            composer.r(true)
            // Opens the group for the cached click action. It is matched by r(false) once the
            // action has been read from the slot.
            composer.a0(316353319)
            val fileChanged = composer.g(file)
            val ctx = context as Context
            // The action is rebuilt only when a check on the file, the context or the format
            // returns true, or when the slot still holds the empty sentinel. The two W_2 states
            // are passed to a newly built action but are not part of the check.
            val anyChanged = fileChanged or composer.i(ctx) or composer.i(format)
            var action = composer.P()
            if (anyChanged || action == s0.n_2.a) {
                action = CacheFileAction(file, ctx, format, callback as W_2<*>, secondary as W_2<*>, 1)
                // k0 stores the new action, so on the next pass P() returns this same object while
                // none of the checks fire.
                composer.k0(action)
            }
            val onClick = action as () -> Unit
            composer.r(false)
            H0_2.h(onClick, null, false, null, null, null, null, null, null, FileRowLambdas.actionLabel, composer,
                805306368, 510)
            // Closes the outer row.
            composer.r(true)
        }
        return Unit
    }

    /**
     * Dispatches on kind to a single panel, with p1 as the composer and p2 as the flag used for
     * the skip test. Every branch returns Unit, and any kind outside 0 to 6 falls through to the
     * calendar branch.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // This sentinel is compared with composer.P() to detect a slot that holds nothing yet,
        // before a click action or list content is created and stored.
        val empty = s0.n_2.a
        val modifier = E0.n_2.b
        return when (kind) {
            0 -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Kind 0. Builds a padded column with a title, then one row per export format,
                    // each row holding a label and two buttons.
                    val padded = androidx.compose.foundation.layout.a.j(modifier, 14f)
                    val spacing = 10f
                    val columnPolicy = x_2.a(Y.m_2.g(spacing), E0.b_2.L, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(padded, composer)
                    val constructor = c1.j_2.b
                    val hasApplier = composer.a is s0.f_2
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, columnPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, columnLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    s0.e_2.d0(c1.j_2.d, columnModifier, composer)
                    val title = f7_2.a(2131558529, composer)
                    val titleStyle = composer.l(w3_2.a).h
                    q3_2.b(title, null, m4_2.u(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 0, 0, 65530)
                    composer.a0(518689576)
                    // Each pair maps the key passed to ExportFormatAction to its display label,
                    // and the rows appear in list order. Adding a pair adds a row with both
                    // buttons. The labels come from resource ids resolved through f7_2.a with the
                    // composer.
                    val formats = listOf(
                        Pair("markdown", f7_2.a(2131558528, composer)),
                        Pair("txt", f7_2.a(2131558533, composer)),
                        Pair("pdf", f7_2.a(2131558531, composer)),
                        Pair("html", f7_2.a(2131558526, composer)),
                        Pair("json", f7_2.a(2131558527, composer)),
                    )
                    for ((format, label) in formats) {
                        // Each iteration opens its own row node and closes it with the r(true) at
                        // the end of the loop. After every pass only the column is left open.
                        val rowModifier = androidx.compose.foundation.layout.d_2.f(modifier, 1f)
                        val rowPolicy = o0_2.b(Y.m_2.g(8f), E0.b_2.B, composer, 6)
                        val rowHash = composer.P_3
                        val rowLocals = composer.n()
                        val materialized = E0.a.d(rowModifier, composer)
                        val rowConstructor = c1.j_2.b
                        if (!hasApplier) {
                            s0.e_2.O()
                        }
                        composer.e0()
                        if (composer.O) {
                            composer.m(rowConstructor)
                        } else {
                            composer.n0()
                        }
                        s0.e_2.d0(c1.j_2.f, rowPolicy, composer)
                        s0.e_2.d0(c1.j_2.e, rowLocals, composer)
                        val setRowHash = c1.j_2.g
                        if (composer.O || composer.P() != rowHash) {
                            A.e_2.v(rowHash, composer, rowHash, setRowHash)
                        }
                        s0.e_2.d0(c1.j_2.d, materialized, composer)
                        // The same spacing value of 10f used for the column gap is passed again
                        // here as one of the padding arguments for the label.
                        val labelModifier = androidx.compose.foundation.layout.a.n(q0_2.a(modifier, 1f), 0f, spacing,
                            0f, 0f, 13)
                        val labelStyle = composer.l(w3_2.a).j
                        q3_2.b(label, labelModifier, m4_2.u(composer), 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, labelStyle, composer, 0, 0, 65528)
                        // Each of the two buttons builds its action under a separate a0 key. Both
                        // groups are closed by r(false) before the matching button is emitted.
                        composer.a0(1880329128)
                        val scope = state as D_2
                        val scopeChanged = composer.i(scope)
                        val exporter = primary as ExportController
                        val exporterChanged = scopeChanged or composer.i(exporter)
                        val noteTitle = secondary as String
                        val titleChanged = exporterChanged or composer.g(noteTitle)
                        val ctx = context as Context
                        // The check covers the scope, exporter, title, context and this row's
                        // format key. Each row therefore rebuilds its own action when any of these
                        // changes, and that action stays bound to its format.
                        val firstChanged = titleChanged or composer.i(ctx) or composer.g(format)
                        var firstAction = composer.P()
                        val exportState = callback as W_2<*>
                        if (firstChanged || firstAction == empty) {
                            // The final 0 sets this action apart from the second button's action,
                            // which is built with 1 and otherwise takes identical arguments.
                            firstAction = ExportFormatAction(format, scope as v8.e_2, exporter, noteTitle, ctx,
                                exportState, 0)
                            composer.k0(firstAction)
                        }
                        val onFirstClick = firstAction as () -> Unit
                        composer.r(false)
                        val cornerRadius = 12f
                        H0_2.h(onFirstClick, null, false, g0.e_2.a(cornerRadius), null, null, null, null, null,
                            NoteContentLambdas.primaryActionContent, composer, 805306368, 502)
                        composer.a0(1880336935)
                        // This runs the same five checks again for the second button's group, so
                        // that action is rebuilt under the same conditions as the first.
                        val secondChanged = composer.i(scope) or composer.i(exporter) or composer.g(noteTitle) or
                            composer.i(ctx) or composer.g(format)
                        var secondAction = composer.P()
                        if (secondChanged || secondAction == empty) {
                            secondAction = ExportFormatAction(format, scope as v8.e_2, exporter, noteTitle, ctx,
                                exportState, 1)
                            composer.k0(secondAction)
                        }
                        val onSecondClick = secondAction as () -> Unit
                        composer.r(false)
                        val shape = g0.e_2.a(cornerRadius)
                        // The second button goes through H0_2.b and gets an extra argument built
                        // from m4_2.q, unlike the first button, which uses H0_2.h.
                        H0_2.b(onSecondClick, null, false, shape, t_2.a(m4_2.q(composer), 0L, 0L, 0L, composer, 14),
                            null, null, null, null, NoteContentLambdas.secondaryActionContent, composer, 805306368, 486)
                        composer.r(true)
                    }
                    // Closes the a0 group opened before the format list, then the column.
                    composer.r(false)
                    composer.r(true)
                }
                Unit
            }
            1 -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Kind 1. Builds a memo card with a heading, an optional preview, an optional
                    // meta line and a row of two buttons.
                    val padded = androidx.compose.foundation.layout.a.j(modifier, 14f)
                    val columnPolicy = x_2.a(Y.m_2.g(6f), E0.b_2.L, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(padded, composer)
                    val constructor = c1.j_2.b
                    val hasApplier = composer.a is s0.f_2
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = c1.j_2.f
                    s0.e_2.d0(setPolicy, columnPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, columnModifier, composer)
                    composer.a0(-445905320)
                    val memoTitle = secondary as String
                    // A blank title, including one made only of spaces, falls back to the
                    // bilingual "Untitled memo" text. Otherwise the title itself is used as the
                    // heading.
                    val heading = if (memoTitle.isBlank()) {
                        Bilingual.text("\u65e0\u6807\u9898\u4fbf\u7b7e", "Untitled memo", composer, 54)
                    } else {
                        memoTitle
                    }
                    composer.r(false)
                    val typography = w3_2.a
                    val headingStyle = composer.l(typography).h
                    q3_2.b(heading, null, m4_2.u(composer), 0L, null, q1.k_2.e, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, headingStyle, composer, 196608, 0, 65498)
                    composer.a0(-445898280)
                    val preview = state as String
                    // The preview is only shown when it adds something beyond the title.
                    if (!preview.isBlank() && preview != memoTitle) {
                        val previewStyle = composer.l(typography).k
                        q3_2.b(preview, null, m4_2.w(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 3,
                            0, null, previewStyle, composer, 0, 3072, 57338)
                    }
                    composer.r(false)
                    val memo = primary as MemoDto
                    val source = memo.source
                    // A null or blank source becomes null, so listOfNotNull drops it from the meta
                    // line.
                    val sourceLabel = if (source == null || source.isBlank()) null else source
                    composer.a0(-445889351)
                    // Memos created offline carry a local id until they are synced.
                    val pendingLabel = if (memo.id.startsWith("local_memo_")) {
                        Bilingual.text("\u5f85\u540c\u6b65", "Pending sync", composer, 54)
                    } else {
                        null
                    }
                    composer.r(false)
                    // With both a source and a pending id, the two parts are joined by the
                    // separator. With only one part no separator appears. With neither, meta is
                    // empty and the check below leaves the line out.
                    val meta = listOfNotNull(sourceLabel, pendingLabel).joinToString(" \u00b7 ")
                    composer.a0(-445885358)
                    if (!meta.isBlank()) {
                        val metaStyle = composer.l(typography).l
                        q3_2.b(meta, null, m4_2.x(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, metaStyle, composer, 0, 0, 65530)
                    }
                    composer.r(false)
                    // The button row is nested inside the column. The first r(true) at the end
                    // closes the row and the second closes the column.
                    val rowPolicy = o0_2.b(Y.m_2.g(4f), E0.b_2.B, composer, 6)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowModifier = E0.a.d(modifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setPolicy, rowPolicy, composer)
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    s0.e_2.d0(setModifier, rowModifier, composer)
                    val leadingContent = MemoLambdas.leadingActionContent
                    // context holds the first button's action and callback the second's. Both must
                    // be no-argument functions, or the casts fail. Neither action is cached, so
                    // each pass uses whatever the caller stored.
                    H0_2.j(context as () -> Unit, null, false, null, null, null, null, null, null, leadingContent,
                        composer, 805306368, 510)
                    val trailingContent = MemoLambdas.trailingActionContent
                    H0_2.j(callback as () -> Unit, null, false, null, null, null, null, null, null, trailingContent,
                        composer, 805306368, 510)
                    composer.r(true)
                    composer.r(true)
                }
                Unit
            }
            2 -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Kind 2. Builds a column with a text field, followed by either an empty-state
                    // message or the tag chips.
                    val columnPolicy = x_2.a(Y.m_2.g(10f), E0.b_2.L, composer, 6)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(modifier, composer)
                    val constructor = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, columnPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, columnLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    s0.e_2.d0(c1.j_2.d, columnModifier, composer)
                    val fieldModifier = androidx.compose.foundation.layout.d_2.f(modifier, 1f)
                    val fieldLabel = ScreenLambdas.tagFieldLabel
                    // secondary is the field text and state is the one-argument callback passed
                    // with it to D1_2.a. A state that is not such a function fails at the cast.
                    D1_2.a(secondary as String, state as (Any?) -> Unit, fieldModifier, false, false, null, null,
                        fieldLabel, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null,
                        composer, 12583296, 12582912, 0, 8257400)
                    val tags = primary as List<*>
                    // An empty tag list shows the bilingual hint instead of chips. Each of the two
                    // outcomes uses its own a0 key and closes it with r(false).
                    if (tags.isEmpty()) {
                        composer.a0(1911892270)
                        q3_2.b(Bilingual.text("\u672a\u627e\u5230\u6807\u7b7e\uff0c\u53ef\u5230\u6807\u7b7e\u9875\u9762\u521b\u5efa",
                            "No tags found. Create them on the Tags page.", composer, 54), null, 0L, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                        composer.r(false)
                    } else {
                        composer.a0(1912031708)
                        val gap = 8f
                        // The same 8f gap is used for both spacing arguments passed to N_2.a.
                        val horizontalSpacing = Y.m_2.g(gap)
                        val verticalSpacing = Y.m_2.g(gap)
                        val flowModifier = androidx.compose.foundation.layout.d_2.f(modifier, 1f)
                        // context is the set of selected tags and callback is the two-argument
                        // toggle. Both are handed to TagChipsContent together with the full tag
                        // list, and that content reaches N_2.a through A0.e_2.c.
                        val selected = context as Set<*>
                        val onToggle = callback as Function2<*, *, *>
                        N_2.a(flowModifier, horizontalSpacing, verticalSpacing, 0, 0, null,
                            A0.e_2.c(322363731, TagChipsContent(tags, selected, onToggle, 10), composer), composer,
                            1573302, 56)
                        composer.r(false)
                    }
                    composer.r(true)
                }
                Unit
            }
            3 -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Kind 3. Builds an optional sub-note notice with a parent button, then a
                    // count of the children and rows for up to the first 20 of them.
                    composer.a0(-2078819134)
                    val note = state as NoteDto?
                    val parentId = note?.parentId
                    val ctx = context as Context
                    // The notice row appears only when the note is non-null and has a parentId. A
                    // null note is treated the same as one without a parent.
                    if (parentId != null) {
                        val centerVertically = E0.b_2.C
                        val rowPolicy = o0_2.b(Y.m_2.g(Dimens.smallSpacing), centerVertically, composer, 54)
                        val rowHash = composer.P_3
                        val rowLocals = composer.n()
                        val rowModifier = E0.a.d(modifier, composer)
                        val constructor = c1.j_2.b
                        if (composer.a !is s0.f_2) {
                            s0.e_2.O()
                        }
                        composer.e0()
                        if (composer.O) {
                            composer.m(constructor)
                        } else {
                            composer.n0()
                        }
                        s0.e_2.d0(c1.j_2.f, rowPolicy, composer)
                        s0.e_2.d0(c1.j_2.e, rowLocals, composer)
                        val setHash = c1.j_2.g
                        if (composer.O || composer.P() != rowHash) {
                            A.e_2.v(rowHash, composer, rowHash, setHash)
                        }
                        s0.e_2.d0(c1.j_2.d, rowModifier, composer)
                        // textFor takes the Context directly, unlike the Bilingual.text calls
                        // elsewhere, which take the composer.
                        val notice = Bilingual.textFor(ctx, "\u6b64\u7b14\u8bb0\u662f\u5b50\u7b14\u8bb0",
                            "This is a sub-note")
                        val noticeColor = m4_2.x(composer)
                        val noticeStyle = composer.l(w3_2.a).l
                        q3_2.b(notice, q0_2.a(modifier, 1f), noticeColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, noticeStyle, composer, 0, 0, 65528)
                        val parentButtonContent = A0.e_2.c(-782986181, ContextLabelContent(ctx, 29), composer)
                        // secondary is the open-parent action. It is passed as received and not
                        // cached in a slot.
                        H0_2.j(secondary as () -> Unit, null, false, null, null, null, null, null, null,
                            parentButtonContent, composer, 805306368, 510)
                        composer.r(true)
                    }
                    // Closes the group opened at the start of this branch, whether or not the
                    // notice row was emitted.
                    composer.r(false)
                    // An empty list emits nothing more. Otherwise the count shows the full size
                    // while the rows stop at 20, so 25 children read as 25 with 20 rows listed.
                    val children = primary as List<NoteDto>
                    if (!children.isEmpty()) {
                        q3_2.b(Bilingual.textFor(ctx, "${children.size} \u6761\u5b50\u7b14\u8bb0",
                            "${children.size} sub-note(s)"), null, m4_2.x(composer), 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, composer.l(w3_2.a).n, composer, 0, 0, 65530)
                        // Only the first 20 sub-notes are listed.
                        for (child in children.take(20)) {
                            // Each child's action is checked against the callback and that child,
                            // so a row's NoteClickAction is rebuilt only when one of the two
                            // changes.
                            composer.a0(-946343876)
                            val onOpenChild = callback as Function1<*, *>
                            val childChanged = composer.g(onOpenChild) or composer.i(child)
                            var action = composer.P()
                            if (childChanged || action == empty) {
                                action = NoteClickAction(onOpenChild, 16, child)
                                composer.k0(action)
                            }
                            val onClick = action as () -> Unit
                            composer.r(false)
                            H0_2.j(onClick, androidx.compose.foundation.layout.d_2.f(modifier, 1f), false, null, null,
                                null, null, null, null,
                                A0.e_2.c(-1757013820, SubNoteRowContent(child, ctx, 5), composer), composer,
                                805306416, 508)
                        }
                    }
                }
                Unit
            }
            4 -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Kind 4. Builds a centered column with the k7_2.b text of state's j() value,
                    // a status line, and, while busyState holds true, an extra gap followed by
                    // Q1_2.a.
                    val padded = androidx.compose.foundation.layout.a.j(modifier, 24f)
                    val centerHorizontally = E0.b_2.M
                    val columnPolicy = x_2.a(Y.m_2.c, centerHorizontally, composer, 48)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(padded, composer)
                    val constructor = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, columnPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, columnLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    s0.e_2.d0(c1.j_2.d, columnModifier, composer)
                    val elapsed = k7_2.b((state as b0_2).j())
                    val elapsedStyle = composer.l(w3_2.a).c
                    q3_2.b(elapsed, null, 0L, 0L, null, q1.k_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        elapsedStyle, composer, 196608, 0, 65502)
                    Y.e_2.b(androidx.compose.foundation.layout.d_2.h(modifier, 10f), composer)
                    val busyState = callback as W_2<*>
                    val busy = h7_2.b(busyState)
                    val ctx = context as Context
                    // The status is chosen by priority: busy first, then h7_2.d on the primary
                    // state, then the message held in secondary. A busy state therefore decides
                    // the text even when the primary state would also apply.
                    val status: String? = if (busy) {
                        ctx.getString(2131558713)
                    } else if (h7_2.d(primary as W_2<*>)) {
                        ctx.getString(2131558562)
                    } else {
                        (secondary as W_2<*>).value as String?
                    }
                    // The !! requires a non-null status. When neither resource branch applies, the
                    // value of secondary must be a String.
                    q3_2.b(status!!, null, m4_2.x(composer), 0L, null, null, null, 0L, null, w1.i(3), 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 130554)
                    composer.a0(-843596028)
                    // This reads busyState.value directly, so it must hold a Boolean, whereas the
                    // status choice above went through h7_2.b.
                    if (busyState.value as Boolean) {
                        Y.e_2.b(androidx.compose.foundation.layout.d_2.h(modifier, 14f), composer)
                        Q1_2.a(null, 0L, 0f, 0L, 0, composer, 0, 31)
                    }
                    composer.r(false)
                    composer.r(true)
                }
                Unit
            }
            5 -> renderFileInfo(p1, p2)
            6 -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Kind 6. Builds a single button whose SyncAction is cached until a check on
                    // the scope, the sync manager or the context returns true.
                    composer.a0(1908630664)
                    val anyChanged = composer.i(state as D_2) or composer.i(primary as SyncManager) or
                        composer.i(context as Context)
                    var action = composer.P()
                    // The two W_2 states are used only when a new action is built. They are not
                    // part of the check, so the cached action keeps the states it was created
                    // with.
                    if (anyChanged || action == empty) {
                        val syncManager = primary as SyncManager
                        val firstState = callback as W_2<*>
                        val scope = state as D_2
                        val ctx = context as Context
                        val secondState = secondary as W_2<*>
                        // The argument order differs from the field order: context, scope,
                        // firstState, secondState, then syncManager.
                        action = SyncAction(ctx, scope, firstState, secondState, syncManager)
                        composer.k0(action)
                    }
                    val onClick = action as () -> Unit
                    composer.r(false)
                    H0_2.j(onClick, null, false, null, null, null, null, null, null, SyncLambdas.buttonLabel, composer,
                        805306368, 510)
                }
                Unit
            }
            else -> run {
                val composer = p1 as q_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // Branch for any kind outside 0 to 6. Builds a padded column with a date
                    // header row, followed by a list made from three lists.
                    val padded = androidx.compose.foundation.layout.a.j(modifier, 16f)
                    val columnPolicy = x_2.a(Y.m_2.c, E0.b_2.L, composer, 0)
                    val columnHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(padded, composer)
                    val constructor = c1.j_2.b
                    val hasApplier = composer.a is s0.f_2
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = c1.j_2.f
                    s0.e_2.d0(setPolicy, columnPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    val setHash = c1.j_2.g
                    if (composer.O || composer.P() != columnHash) {
                        A.e_2.v(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, columnModifier, composer)
                    val centerVertically = E0.b_2.C
                    // The header row holds a 34f badge, the date label and a 20f calendar icon, in
                    // that order.
                    val rowPolicy = o0_2.b(Y.m_2.g(11f), centerVertically, composer, 54)
                    val rowHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowModifier = E0.a.d(modifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setPolicy, rowPolicy, composer)
                    s0.e_2.d0(setLocals, rowLocals, composer)
                    if (composer.O || composer.P() != rowHash) {
                        A.e_2.v(rowHash, composer, rowHash, setHash)
                    }
                    s0.e_2.d0(setModifier, rowModifier, composer)
                    // Round badge showing the day of month.
                    val badgeModifier = androidx.compose.foundation.a.a(
                        K2_2.a(androidx.compose.foundation.layout.d_2.n(modifier, 34f), g0.e_2.a), Palette.dateBadge)
                    val boxPolicy = Y.r_2.e(E0.b_2.e, false)
                    val boxHash = composer.P_3
                    val boxLocals = composer.n()
                    val boxModifier = E0.a.d(badgeModifier, composer)
                    if (!hasApplier) {
                        s0.e_2.O()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setPolicy, boxPolicy, composer)
                    s0.e_2.d0(setLocals, boxLocals, composer)
                    if (composer.O || composer.P() != boxHash) {
                        A.e_2.v(boxHash, composer, boxHash, setHash)
                    }
                    s0.e_2.d0(setModifier, boxModifier, composer)
                    // callback is the selected-date state. Its value may be null, and in that case
                    // the LocalDate in context is shown instead.
                    val selectedDate = callback as W_2<*>
                    val picked = selectedDate.value as LocalDate?
                    var date = context as LocalDate
                    // For example, with a selection on the 5th the badge shows "5". With no
                    // selection it shows the day of month of the context date.
                    val day = (if (picked != null) picked.dayOfMonth else date.dayOfMonth).toString()
                    val dayColor = L0.s_2.d
                    val daySize = T4_2.c(15)
                    val bold = q1.k_2.f
                    q3_2.b(day, null, dayColor, daySize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 200064, 0, 131026)
                    composer.r(true)
                    composer.a0(764262689)
                    // The value is read again so the label follows the same rule as the badge: a
                    // non-null selection replaces the context date.
                    val current = selectedDate.value as LocalDate?
                    if (current != null) {
                        date = current
                    }
                    // Both labels are always formatted and Bilingual.text picks one of them. The
                    // English pattern gives the weekday, the full month name and the day.
                    val chineseLabel = date.format(DateTimeFormatter.ofPattern("M\u6708d\u65e5 EEEE", Locale.CHINESE))
                    val englishLabel = date.format(DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.ENGLISH))
                    val dateLabel = Bilingual.text(chineseLabel, englishLabel, composer, 0)
                    composer.r(false)
                    val labelColor = m4_2.u(composer)
                    val labelSize = T4_2.c(16)
                    q3_2.b(dateLabel, q0_2.a(modifier, 1f), labelColor, labelSize, null, bold, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 199680, 0, 131024)
                    m4_2.d(S4.N_2.Calendar, androidx.compose.foundation.layout.d_2.n(modifier, 20f),
                        Palette.calendarTint, null, composer, 438, 8)
                    composer.r(true)
                    val listModifier = androidx.compose.foundation.layout.a.n(A_2.a(modifier), 0f, 8f, 0f, 0f, 13)
                    composer.a0(73068778)
                    // The list content is rebuilt when any of the three list checks returns true.
                    // The first two lists must be ArrayList instances because of the casts below,
                    // while the third is passed as any List.
                    val firstList = state as List<*>
                    val firstChanged = composer.i(firstList)
                    val secondList = primary as List<*>
                    val secondChanged = firstChanged or composer.i(secondList)
                    val thirdList = secondary as List<*>
                    val anyChanged = secondChanged or composer.i(thirdList)
                    var listContent = composer.P()
                    if (anyChanged || listContent == empty) {
                        listContent = CalendarListContent(firstList as ArrayList<*>, secondList as ArrayList<*>,
                            thirdList, 11)
                        // k0 stores the CalendarListContent, so unchanged lists reuse the same
                        // content function on the next pass.
                        composer.k0(listContent)
                    }
                    val content = listContent as Function1<Any?, Unit>
                    composer.r(false)
                    M4_2.b(listModifier, null, null, false, null, null, null, false, content, composer, 0, 254)
                    // Closes the outer column.
                    composer.r(true)
                }
                Unit
            }
        }
    }
}
