/*
 * Supplies five fixed pieces of the notes page, each a shared companion instance whose kind
 * chooses what invoke emits. Those pieces are an empty-topic placeholder (a grid icon plus two
 * lines of text), a single "Local pending" caption, a drag handle for each of two preview slots,
 * and a scan row with a QR icon and a label. Every branch applies the same low-bits check on
 * changedArg and calls composer.U() when it passes. Otherwise the branch builds its nodes in order
 * and returns S7.E_2.a. Each visible string goes through localizedString as an escaped string
 * paired with an English string.
 */
package app.notes.ui

import Y.o0_2
import app.legal.AssistantIcon
import app.storage.localizedString
import app.util2.DragHandle
import app.util.ComposeComponents
import app.util.GraphicsDefaults
import o0.q3_2
import o0.v3_2
import o0.w3_2
import app.theme.BrushPalette
import app.theme.ColorPalette
import app.theme.SpacingDefaults

/**
 * kind is fixed at construction. The companion creates kinds 0 through 4, and any other value
 * falls into the else branch and renders the scan row.
 */
class NotesPageContent(@JvmField val kind: Int) : f8.e_2 {

    /**
     * Each case casts composerArg to s0.q_2 and changedArg to Number. A changedArg of 2 or 6 (low
     * bits equal to 2) calls composer.U() when composer.F() is true, while 0, 1 or 3 always emit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val baseModifier = E0.n_2.b
                    // baseSize serves as both the column's padding value and the grid icon's size,
                    // so changing it moves both at once: 24 here, inside a 56f box.
                    val baseSize = 24f
                    val paddedModifier = androidx.compose.foundation.layout.a.j(baseModifier, baseSize)
                    val horizontalAlignment = E0.b_2.M
                    // Y.m_2.g(8f) and E0.b_2.M go into the column policy with flag 54, whereas
                    // IconTextContent's column passes Y.m_2.e with flag 6.
                    val columnPolicy = Y.x_2.a(Y.m_2.g(8f), horizontalAlignment, composer, 54)
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(paddedModifier, composer)
                    val nodeFactory = c1.j_2.b
                    // This is computed once for both the column and the box. A failing check calls
                    // s0.e_2.O() and then throws NullPointerException, so nothing below runs.
                    val hasValidApplier = composer.a is s0.f_2
                    // Column node: emit it, then apply policy, locals, key hash and modifier.
                    if (!hasValidApplier) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = c1.j_2.f
                    s0.e_2.d0(setMeasurePolicy, columnPolicy, composer)
                    val setLocals = c1.j_2.e
                    s0.e_2.d0(setLocals, columnLocals, composer)
                    val setKeyHash = c1.j_2.g
                    if (composer.O || composer.P() != columnKeyHash) {
                        A.e_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, columnModifier, composer)
                    // The box is 56f, clipped to BrushPalette.largeCorner and given
                    // ColorPalette.emptyBackground, compared with IconTextContent's 30f box using
                    // smallCorner and iconBackground.
                    val boxSourceModifier = androidx.compose.foundation.a.b(
                        GraphicsDefaults.clip(
                            androidx.compose.foundation.layout.d_2.n(baseModifier, 56f),
                            g0.e_2.a(BrushPalette.largeCorner),
                        ),
                        ColorPalette.emptyBackground,
                        L0.J_2.a_3,
                    )
                    val boxPolicy = Y.r_2.e(E0.b_2.e, false)
                    val boxKeyHash = composer.P_3
                    val boxLocals = composer.n()
                    val boxModifier = E0.a.d(boxSourceModifier, composer)
                    // Icon box node.
                    if (!hasValidApplier) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(setMeasurePolicy, boxPolicy, composer)
                    s0.e_2.d0(setLocals, boxLocals, composer)
                    if (composer.O || composer.P() != boxKeyHash) {
                        A.e_2.v(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    s0.e_2.d0(setModifier, boxModifier, composer)
                    // The grid icon passes null as its fourth argument and 438 and 8 as trailing
                    // ints. Its tint is the fixed ColorPalette.emptyIconTint rather than a color
                    // read from the composer.
                    ComposeComponents.AppIcon(
                        AssistantIcon.Grid,
                        androidx.compose.foundation.layout.d_2.n(baseModifier, baseSize),
                        ColorPalette.emptyIconTint,
                        null,
                        composer,
                        438,
                        8,
                    )
                    // This r(true) follows the box's icon, so both texts below are emitted after
                    // it. The final r(true) after the second text balances the column's e0.
                    composer.r(true)
                    // The heading uses mutedTextColor, weight q1.k_2.f and a null style. The hint
                    // below uses secondaryTextColor, no weight, and style l from v3_2.
                    q3_2.b(
                        localizedString("\u8be5\u8bdd\u9898\u6682\u65e0\u7b14\u8bb0", "No notes in this topic", composer, 54),
                        null, ComposeComponents.mutedTextColor(composer), 0L, null, q1.k_2.f, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 196608, 0, 131034,
                    )
                    q3_2.b(
                        localizedString(
                            "\u5728\u8bdd\u9898\u9875\u628a\u7b14\u8bb0\u52a0\u5165\u6b64\u8bdd\u9898\uff0c\u6216\u9009\u62e9\u201c\u5168\u90e8\u201d\u67e5\u770b\u6240\u6709\u7b14\u8bb0",
                            "Add notes to this topic from the Topics page, or pick \"All\" to see everything",
                            composer,
                            54,
                        ),
                        null, ComposeComponents.secondaryTextColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, (composer.l(w3_2.a) as v3_2).l, composer, 0, 0, 65530,
                    )
                    composer.r(true)
                }
                return S7.E_2.a
            }
            1 -> {
                // This branch emits one text with no surrounding node, so it has no e0 or r(true).
                // SpacingDefaults.captionSize fills the fourth argument, where the other text
                // calls pass 0L.
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val text = localizedString("\u672c\u673a\u5f85\u540c\u6b65", "Local pending", composer, 54)
                    // a.k receives 8f and 2f, the smallest pair in this file, applied to the base
                    // modifier.
                    val modifier = androidx.compose.foundation.layout.a.k(E0.n_2.b, 8f, 2f)
                    val color = ComposeComponents.secondaryTextColor(composer)
                    val style = (composer.l(w3_2.a) as v3_2).l
                    q3_2.b(
                        text, modifier, color, SpacingDefaults.captionSize, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, style, composer, 3120, 0, 65520,
                    )
                }
                return S7.E_2.a
            }
            // Kinds 2 and 3 run the same code, DragHandle(0, composer), so previewFirst and
            // previewSecond render alike and differ only as separate instances.
            2 -> {
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    DragHandle(0, composer)
                }
                return S7.E_2.a
            }
            3 -> {
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    DragHandle(0, composer)
                }
                return S7.E_2.a
            }
            else -> {
                // This branch covers kind 4 (scanButton) and every kind outside 0 through 3.
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val baseModifier = E0.n_2.b
                    // a.k receives 12f and 9f here, compared with 10f and 9f for IconTextContent's
                    // row. The row policy uses the same Y.m_2.g(7f) and E0.b_2.C.
                    val paddedModifier = androidx.compose.foundation.layout.a.k(baseModifier, 12f, 9f)
                    val verticalAlignment = E0.b_2.C
                    val rowPolicy = o0_2.b(Y.m_2.g(7f), verticalAlignment, composer, 54)
                    val rowKeyHash = composer.P_3
                    val rowLocals = composer.n()
                    val rowModifier = E0.a.d(paddedModifier, composer)
                    val nodeFactory = c1.j_2.b
                    // Row node: emit it, then apply policy, locals, key hash and modifier.
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, rowPolicy, composer)
                    s0.e_2.d0(c1.j_2.e, rowLocals, composer)
                    val setKeyHash = c1.j_2.g
                    if (composer.O || composer.P() != rowKeyHash) {
                        A.e_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    s0.e_2.d0(c1.j_2.d, rowModifier, composer)
                    // The QR icon gets its own localizedString result as the fourth argument,
                    // where the other AppIcon calls pass null, and uses trailing ints 54 and 0.
                    // The label below makes the same call again instead of reusing that result.
                    ComposeComponents.AppIcon(
                        AssistantIcon.Qr,
                        androidx.compose.foundation.layout.d_2.n(baseModifier, 18f),
                        ComposeComponents.accentColor(composer),
                        localizedString("\u626b\u4e00\u626b", "Scan", composer, 54),
                        composer,
                        54,
                        0,
                    )
                    val label = localizedString("\u626b\u4e00\u626b", "Scan", composer, 54)
                    val color = ComposeComponents.mutedTextColor(composer)
                    // The label uses style m from v3_2, weight q1.k_2.e and mutedTextColor. Its
                    // final flag, 65498, differs from the empty-state heading's 131034.
                    val style = (composer.l(w3_2.a) as v3_2).m
                    q3_2.b(
                        label, null, color, 0L, null, q1.k_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 196608, 0, 65498,
                    )
                    composer.r(true)
                }
                return S7.E_2.a
            }
        }
    }

    /**
     * Five shared instances are defined here, one for each kind from 0 to 4, and nothing in this
     * class constructs any other kind.
     */
    companion object {
        @JvmField
        val topicEmpty = NotesPageContent(0)

        @JvmField
        val localPending = NotesPageContent(1)

        @JvmField
        val previewFirst = NotesPageContent(2)

        @JvmField
        val previewSecond = NotesPageContent(3)

        @JvmField
        val scanButton = NotesPageContent(4)
    }
}
