/*
 * Renders a template section in one of three forms chosen by variant. Variant 0 calls
 * showEmptyState with the current summary and onClick. Variant 1 starts a 14dp-padded layout node
 * and emits its children: one is bound to onClick, and the last appears only for a non-blank
 * summary. Any other variant wraps a variant-1 instance with the same onClick and summary in
 * ShellGroupedCard.
 */
package app.notes.ui

import app.notes.templates.TemplateLambdas
import app.theme.ShellGroupedCard
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.primaryTextColor as textPrimaryColor
import app.util.ComposeComponents.secondaryTextColor as textSecondaryColor
import app.storage.localizedString
import app.util2.showEmptyState

/** Template section: list item (variant 0), grouped card body (variant 1) and the card wrapper (others). */
class TemplateSectionContent(
    private val onClick: () -> Unit,
    private val summary: s0.W_2<String>,
    private val variant: Int,
) : (Any, s0.q_2, Int) -> Unit {
    override fun invoke(
        p1: Any,
        composer: s0.q_2,
        p3: Int,
    ) {
        when (variant) {
            // Each branch renders unless (p3 and 0x11) is 16, meaning bit 0x10 is set and bit 0x01
            // is clear, and composer.F() is also true; for example, p3 of 17 always renders.
            0 ->
                if ((p3 and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    showEmptyState(summary.value, onClick, composer, 0)
                }
            1 ->
                if ((p3 and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // Column with 14dp padding and 10dp spacing between children
                    val modifier = androidx.compose.foundation.layout.a.j(E0.n_2.b, 14f)
                    val measurePolicy = Y.x_2.a(Y.m_2.g(10f), E0.b_2.L, composer, 6)
                    val keyHash = composer.P_3
                    val localMap = composer.n()
                    val materialized = E0.a.d(modifier, composer)
                    val factory = c1.j_2.b
                    // When composer.a is not an s0.f_2, s0.e_2.O() runs and a NullPointerException
                    // is thrown before any node is started.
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
                    val setKeyHash = c1.j_2.g
                    // keyHash was read before the node began; it is written again when composer.O
                    // is true or when composer.P() no longer matches it.
                    if (composer.O || composer.P() != keyHash) {
                        A.e_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    s0.e_2.d0(c1.j_2.d, materialized, composer)
                    o0.q3_2.b(
                        a7.f7_2.a(2131558873, composer), null, textPrimaryColor(composer), 0L, null, q1.k_2.e,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034,
                    )
                    o0.q3_2.b(
                        localizedString(
                            "选择模板把笔记整理成结构化结果，或创建你自己的模板。",
                            "Turn a note into structured output with a template, or create your own.",
                            composer,
                            54,
                        ),
                        null, textSecondaryColor(composer), app.util2.T4_2.c(13), null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                    val shape = g0.e_2.a(12)
                    val colors = o0.t_2.a(accentColor(composer), 0L, 0L, 0L, composer, 14)
                    // The inner content comes from TemplateLambdas.buttonContent, not from this
                    // class, so any change to it is made there.
                    o0.H0_2.b(
                        onClick, null, false, shape, colors, null, null, null, null,
                        TemplateLambdas.buttonContent, composer, 805306368, 486,
                    )
                    // The optional summary sits between composer.a0(-1634808523) and
                    // composer.r(false); keep both calls outside the if, so that they run whether
                    // or not the text is emitted.
                    composer.a0(-1634808523)
                    // A summary made only of whitespace counts as blank and is not shown.
                    if (summary.value.isNotBlank()) {
                        o0.q3_2.b(
                            summary.value, null, textSecondaryColor(composer), app.util2.T4_2.c(13), null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                        )
                    }
                    composer.r(false)
                    composer.r(true)
                }
            else ->
                if ((p3 and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // A new variant-1 instance is built on every call.
                    ShellGroupedCard(
                        A0.e_2.c(1415462885, TemplateSectionContent(onClick, summary, 1), composer),
                        composer,
                        6,
                    )
                }
        }
    }
}
