package app.ask

import L0.J_2
import Y.o0_2
import Y.q0_2
import Z6.K2_2
import android.content.Context
import app.theme.ColorPalette
import app.util.ComposeComponents
import app.storage.localizedString
import app.storage.pickLocalizedText
import o0.H0_2
import o0.q3_2
import o0.v3_2
import o0.w3_2
import s0.q_2

/**
 * Header row of the Ask AI panel. It holds an "AI" badge, a title with a count-prefixed subtitle,
 * and a Clear button whose color follows visible.
 */
class AskAiSection(
    private val onDismiss: () -> Unit,
    private val visible: Boolean,
    private val context: Context,
    private val count: Int,
    private val summary: String,
) : Function2<q_2, Int, Unit> {
    override fun invoke(composer: q_2, changed: Int) {
        // Uses mask 3 instead of 0x11 because this lambda has no scope argument. It passes only
        // when the low two bits equal 2: 2 passes, while 3 and 0 do not.
        if ((changed and 3) == 2 && composer.F()) {
            composer.U()
        } else {
            val modifier = E0.n_2.b
            val panelBackground = ColorPalette.panelBackground
            val rectangleShape = J_2.a_3
            val rowModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.a.b(modifier, panelBackground, rectangleShape), 18f)
            val verticalAlignment = E0.b_2.C
            val rowPolicy = o0_2.b(Y.m_2.g(14f), verticalAlignment, composer, 54)
            val rowKeyHash = composer.P_3
            val rowLocals = composer.n()
            val rowMaterialized = E0.a.d(rowModifier, composer)
            val nodeConstructor = c1.j_2.b
            // hasApplier is computed once and reused for the row, the badge box and the column. If
            // it is false, each of them throws NullPointerException before emitting a node.
            val hasApplier = composer.a is s0.f_2
            if (!hasApplier) {
                s0.e_2.O()
                throw NullPointerException()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = c1.j_2.f
            s0.e_2.d0(setMeasurePolicy, rowPolicy, composer)
            val setLocals = c1.j_2.e
            s0.e_2.d0(setLocals, rowLocals, composer)
            val setKeyHash = c1.j_2.g
            // The key hash is reapplied when inserting or when the stored value differs. The box
            // and the column repeat the same check with their own hash.
            if (composer.O || composer.P() != rowKeyHash) {
                A.e_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = c1.j_2.d
            s0.e_2.d0(setModifier, rowMaterialized, composer)

            // Rounded "AI" badge
            val badgeModifier = androidx.compose.foundation.a.b(K2_2.a(androidx.compose.foundation.layout.d_2.n(modifier, 46f), g0.e_2.a(16f)), ComposeComponents.accentColor(composer), rectangleShape)
            val boxPolicy = Y.r_2.e(E0.b_2.e, false)
            val boxKeyHash = composer.P_3
            val boxLocals = composer.n()
            val boxMaterialized = E0.a.d(badgeModifier, composer)
            if (!hasApplier) {
                s0.e_2.O()
                throw NullPointerException()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }
            s0.e_2.d0(setMeasurePolicy, boxPolicy, composer)
            s0.e_2.d0(setLocals, boxLocals, composer)
            if (composer.O || composer.P() != boxKeyHash) {
                A.e_2.v(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            s0.e_2.d0(setModifier, boxMaterialized, composer)
            val badgeTextColor = L0.s_2.d
            val fontWeight = q1.k_2.f
            val typography = w3_2.a
            q3_2.b("AI",  null,  badgeTextColor,  0L,  null,  fontWeight,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  (composer.l(typography) as v3_2).h,  composer,  196998,  0,  65498)
            composer.r(true)

            val columnModifier = q0_2.a(modifier, 1.0f)
            val columnPolicy = Y.x_2.a(Y.m_2.g(3f), E0.b_2.L, composer, 6)
            val columnKeyHash = composer.P_3
            val columnLocals = composer.n()
            val columnMaterialized = E0.a.d(columnModifier, composer)
            if (!hasApplier) {
                s0.e_2.O()
                throw NullPointerException()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.n0()
            }
            s0.e_2.d0(setMeasurePolicy, columnPolicy, composer)
            s0.e_2.d0(setLocals, columnLocals, composer)
            if (composer.O || composer.P() != columnKeyHash) {
                A.e_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            s0.e_2.d0(setModifier, columnMaterialized, composer)
            val title = pickLocalizedText(context, "问 AI", "Ask AI")
            val titleStyle = (composer.l(typography) as v3_2).g
            q3_2.b(title,  null,  ComposeComponents.mutedTextColor(composer),  0L,  null,  fontWeight,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  titleStyle,  composer,  196608,  0,  65498)
            composer.a0(948897668)
            // When count is 0, the subtitle is the bare summary. Otherwise the count is prefixed:
            // count 3 gives "3 msgs · summary" in English and "3 条 · summary" otherwise.
            val subtitle = if (count == 0) {
                summary
            } else {
                localizedString(count.toString() + " 条 · " + summary, count.toString() + " msgs · " + summary, composer, 0)
            }
            composer.r(false)
            val subtitleStyle = (composer.l(typography) as v3_2).l
            q3_2.b(subtitle,  null,  ComposeComponents.tertiaryTextColor(composer),  0L,  null,  null,  null,  0L,  null,  null,  0L,  0,  false,  0,  0,  null,  subtitleStyle,  composer,  0,  0,  65530)
            composer.r(true)

            // visible is passed twice: as the third argument of H0_2.j and as busy for
            // ActionButtonContent. That means the Clear label turns accent-colored exactly when
            // visible is true.
            val buttonContent = A0.e_2.c(2075481886, ActionButtonContent(context, visible), composer)
            H0_2.j(onDismiss,  null,  visible,  null,  null,  null,  null,  null,  null,  buttonContent,  composer,  805306368,  506)
            composer.r(true)
        }
    }
}
