package app.legal

import Y.o0_2
import app.util.ComposeComponents
import app.storage.localizedString
import app.theme.ColorPalette
import app.theme.Dimens as PaddingDefaults
import app.theme.SpacingDefaults
import app.ui.ComposeHelpers
import o0.q3_2
import s0.q_2

val topBarBackButton = ShellComposables(0)
val privacyUpdatedSnackbar = ShellComposables(1)
val creditsInsufficientSnackbar = ShellComposables(2)
val askAiButton = ShellComposables(3)

/**
 * Type discriminator:
 *  0  topBarBackButton
 *  1  privacyUpdatedSnackbar
 *  2  creditsInsufficientSnackbar
 *  3  askAiButton   (also the catch-all for other types)
 */
class ShellComposables(val type: Int) : Function2<q_2, Int, Unit> {

    // Any type other than 0–2, negative values included, renders the Ask AI row.
    override fun invoke(composer: q_2, changed: Int) {
        when (type) {
            // Matches only when bit 1 is set and bit 0 is clear: changed 2 or 6 matches, 3 does
            // not.
            0 -> if ((changed and 3) == 2 && composer.F()) {
                composer.U()
            } else {
                // Box centring the back icon
                val alignment = E0.b_2.e
                val modifier = E0.n_2.b
                val measurePolicy = Y.r_2.e(alignment, false)
                val compositeKeyHash = composer.P_3
                val localMap = composer.n()
                val materialized = E0.a.d(modifier, composer)
                val factory = c1.j_2.b
                // Any other type of composer.a stops here: s0.e_2.O() runs, then a
                // NullPointerException is thrown, so nothing below sees that composer.
                if (composer.a !is s0.f_2) {
                    s0.e_2.O()
                    throw NullPointerException()
                }
                composer.e0()
                // O selects m(factory), otherwise n0() runs; both paths then set the same measure
                // policy, locals and modifier.
                if (composer.O) {
                    composer.m(factory)
                } else {
                    composer.n0()
                }
                s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                s0.e_2.d0(c1.j_2.e, localMap, composer)
                val setCompositeKeyHash = c1.j_2.g
                // Runs on the O path or when P() no longer equals the hash read before e0();
                // otherwise the hash is not written again.
                if (composer.O || composer.P() != compositeKeyHash) {
                    ComposeHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                s0.e_2.d0(c1.j_2.d, materialized, composer)
                ComposeComponents.AppIcon(
                    AssistantIcon.Back,
                    androidx.compose.foundation.layout.d_2.n(modifier, PaddingDefaults.iconSize),
                    ComposeComponents.iconTintColor(composer),
                    localizedString("返回", "Back", composer, 54),
                    composer,
                    54,
                    0,
                )
                // Pairs with e0() above; no early return sits between them.
                composer.r(true)
            }
            1 -> if ((changed and 3) == 2 && composer.F()) {
                composer.U()
            } else {
                q3_2.b(
                    localizedString("隐私政策已更新", "Privacy policy updated", composer, 54),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            2 -> if ((changed and 3) == 2 && composer.F()) {
                composer.U()
            } else {
                q3_2.b(
                    localizedString("积分不足", "Insufficient credits", composer, 54),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                )
            }
            else -> if ((changed and 3) == 2 && composer.F()) { // askAiButton
                composer.U()
            } else {
                // Row: assistant icon, spacer, label
                val modifier = E0.n_2.b
                // Only the row gets this padding; the icon and the spacer are built from the
                // unpadded modifier.
                val padded = androidx.compose.foundation.layout.a.l(modifier, 18f, 0.0f, 2)
                val verticalAlignment = E0.b_2.C
                val measurePolicy = o0_2.b(Y.m_2.d, verticalAlignment, composer, 54)
                val compositeKeyHash = composer.P_3
                val localMap = composer.n()
                val materialized = E0.a.d(padded, composer)
                val factory = c1.j_2.b
                if (composer.a !is s0.f_2) {
                    s0.e_2.O()
                    throw NullPointerException()
                }
                composer.e0()
                if (composer.O) {
                    composer.m(factory)
                } else {
                    composer.n0()
                }
                s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                s0.e_2.d0(c1.j_2.e, localMap, composer)
                val setCompositeKeyHash = c1.j_2.g
                if (composer.O || composer.P() != compositeKeyHash) {
                    ComposeHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                s0.e_2.d0(c1.j_2.d, materialized, composer)
                // No content description here, unlike the back icon; the "Ask AI" text follows in
                // the same row.
                ComposeComponents.AppIcon(
                    AssistantIcon.Assistant,
                    androidx.compose.foundation.layout.d_2.n(modifier, PaddingDefaults.iconSize),
                    ColorPalette.assistantIconColor,
                    null,
                    composer,
                    3510,
                    0,
                )
                Y.e_2.b(androidx.compose.foundation.layout.d_2.r(modifier, 8f), composer)
                q3_2.b(
                    localizedString("闪问 AI", "Ask AI", composer, 54),
                    null,
                    ComposeComponents.secondaryTextColor(composer),
                    SpacingDefaults.labelFontSize,
                    null,
                    q1.k_2.e,
                    null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834,
                )
                // Pairs with e0() at the start of this row.
                composer.r(true)
            }
        }
    }
}
