/*
 * Renders one icon-and-text item in one of two layouts, and the constructor that built the item
 * picks the layout. One layout is a column: a clipped, fixed-size box holding the icon, followed
 * by the text. The other is a row with a smaller icon placed directly beside the text. invoke
 * casts its two arguments, then either calls composer.U() or emits the nodes for the chosen
 * layout, and returns S7.E_2.a in both cases. The icon and text fields are set once at
 * construction and only read during invoke, so the same instance can be invoked repeatedly.
 */
package app.notes.ui

import Y.o0_2
import app.legal.AssistantIcon
import app.util.ComposeComponents
import app.util.GraphicsDefaults
import o0.q3_2
import o0.v3_2
import o0.w3_2
import app.theme.BrushPalette
import app.theme.ColorPalette

class IconTextContent : f8.e_2 {
    /**
     * Only the constructors set this: 0 selects the column layout and 1 the row. invoke's when
     * sends every value other than 0 to the row branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val icon: AssistantIcon

    @JvmField
    val text: String

    /**
     * The icon-first argument order sets kind to 1, so IconTextContent(icon, "Done") renders as a
     * row. Both constructors store the same two fields, so argument order alone chooses the
     * layout.
     */
    constructor(icon: AssistantIcon, text: String) {
        kind = 1
        this.icon = icon
        this.text = text
    }

    /**
     * The text-first argument order sets kind to 0, the column layout with the icon inside a
     * clipped box above the text.
     */
    constructor(text: String, icon: AssistantIcon) {
        kind = 0
        this.text = text
        this.icon = icon
    }

    /**
     * Both branches use the same gate. With changedArg 6, 6 and 3 is 2, so the outcome rests on
     * composer.F(), and a true result calls composer.U() and emits nothing. With changedArg 1 or 3
     * the low bits are not 2, so the layout is always emitted. A non-Number changedArg or a
     * composerArg that is not s0.q_2 makes the cast throw ClassCastException.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val baseModifier = E0.n_2.b
                    val paddedModifier = androidx.compose.foundation.layout.a.j(baseModifier, 12f)
                    val columnPolicy = Y.x_2.a(Y.m_2.e, E0.b_2.L, composer, 6)
                    // The key hash is captured before the node is emitted, so the later comparison
                    // against composer.P() can decide whether A.e_2.v must run.
                    val columnKeyHash = composer.P_3
                    val columnLocals = composer.n()
                    val columnModifier = E0.a.d(paddedModifier, composer)
                    val nodeFactory = c1.j_2.b
                    // This is computed once and reused for both the column and the box. When
                    // composer.a is not s0.f_2, s0.e_2.O() runs and the NullPointerException then
                    // stops execution whatever O() does.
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
                    // A.e_2.v runs when composer.O is true or when the stored hash differs from
                    // the one captured earlier. A pass where O is false and the hash is unchanged
                    // skips it.
                    if (composer.O || composer.P() != columnKeyHash) {
                        A.e_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = c1.j_2.d
                    s0.e_2.d0(setModifier, columnModifier, composer)
                    // The box modifier is built from the inside out: d_2.n with 30f from the base
                    // modifier, clipped to BrushPalette.smallCorner via g0.e_2.a, then given
                    // ColorPalette.iconBackground and L0.J_2.a_3. The icon inside uses 17f, which
                    // is 13 less than the box.
                    val boxSourceModifier = androidx.compose.foundation.a.b(
                        GraphicsDefaults.clip(
                            androidx.compose.foundation.layout.d_2.n(baseModifier, 30f),
                            g0.e_2.a(BrushPalette.smallCorner),
                        ),
                        ColorPalette.iconBackground,
                        L0.J_2.a_3,
                    )
                    // The box captures its own key hash and locals after the column node is set
                    // up, and then runs the same setter sequence as the column.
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
                    val iconModifier = androidx.compose.foundation.layout.d_2.n(baseModifier, 17f)
                    val iconColor = ComposeComponents.accentColor(composer)
                    // The trailing ints 48 and 8 and the accentColor tint match the row branch, so
                    // the two layouts call AppIcon the same way except for the size: 17f here, 15f
                    // in the row.
                    ComposeComponents.AppIcon(this.icon, iconModifier, iconColor, null, composer, 48, 8)
                    // This r(true) comes after the box setup and its icon, so the text below is
                    // emitted after it. The final r(true) after the text balances the column's e0.
                    composer.r(true)
                    // The style is read from composer.l(w3_2.a) cast to v3_2, using field k here
                    // and n in the row. A value of any other type makes the cast throw.
                    val style = (composer.l(w3_2.a) as v3_2).k
                    val weight = q1.k_2.e
                    val color = ComposeComponents.mutedTextColor(composer)
                    // Both layouts pass 2 as the twelfth argument. They differ in the fourteenth,
                    // which is 2 here and 1 in the row.
                    q3_2.b(
                        this.text, null, color, 0L, null, weight, null, 0L, null, null, 0L, 2, false, 2, 0, null, style,
                        composer, 196608, 3120, 55258,
                    )
                    composer.r(true)
                }
                return S7.E_2.a
            }
            else -> {
                // This branch is reached for kind 1 and for any other non-zero kind. It emits a
                // single row node, so it has one r(true) at the end instead of two.
                val composer = composerArg as s0.q_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val baseModifier = E0.n_2.b
                    // a.k receives 10f and 9f here, and Y.m_2.g(7f) together with E0.b_2.C is
                    // handed to o0_2.b to build the row policy.
                    val paddedModifier = androidx.compose.foundation.layout.a.k(baseModifier, 10f, 9f)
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
                    // The icon sits directly in the row at 15f, with no clipped background box
                    // around it.
                    val iconModifier = androidx.compose.foundation.layout.d_2.n(baseModifier, 15f)
                    val iconColor = ComposeComponents.accentColor(composer)
                    ComposeComponents.AppIcon(this.icon, iconModifier, iconColor, null, composer, 48, 8)
                    val color = ComposeComponents.mutedTextColor(composer)
                    val style = (composer.l(w3_2.a) as v3_2).n
                    val weight = q1.k_2.e
                    q3_2.b(
                        this.text, null, color, 0L, null, weight, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                        composer, 196608, 3120, 55258,
                    )
                    composer.r(true)
                }
                return S7.E_2.a
            }
        }
    }
}
