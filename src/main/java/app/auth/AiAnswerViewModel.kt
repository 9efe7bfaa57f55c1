/*
 * Renders one of three pieces of Compose content, chosen by mode: a resend label driven by a
 * countdown, a capture label that depends on whether a list is empty, or a row of launcher icon
 * choices. The object is itself a three-argument function. invoke ignores p1, casts p2 to the q_2
 * composer and p3 to an integer change mask, and always returns Unit. The shared state is read
 * differently in each branch: as the countdown source, as a List, or cast to P0_2 to get the
 * selected option id.
 */
package app.auth

import android.content.Context
import app.admin.ui.ScreenContentLambda
import app.ask.DeferredAction
import app.shared.ComposeHelpers
import app.storage.LauncherIconSwitcher
import app.storage.pickLocalizedText
import app.theme.ColorPalette
import app.ui.borderStroke
import app.util.ComposeComponents.chipColor as chipBackgroundColor
import app.ui.countdownSeconds
import app.util.ComposeComponents.accentColor as primaryColor
import app.util.ComposeComponents.accentColor as selectedTextColor
import app.util.ComposeComponents.secondaryTextColor as unselectedTextColor
import o0.V2_2
import o0.q3_2
import s0.P0_2
import s0.W_2
import s0.q_2

/**
 * Composable content lambdas: the resend-code button label (mode 0), the capture
 * button label (mode 1) and the row of launcher icon choices (any other mode).
 */
class AiAnswerViewModel(
    val context: Context,
    val state: W_2,
    val mode: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * State-first overload that fixes mode at 2, so invoke always takes the else branch and draws
     * the launcher icon row.
     */
    constructor(state: W_2, context: Context) : this(context, state, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 and 1 are matched explicitly, so any other mode value, including the secondary
        // constructor's 2, renders the icon row.
        when (mode) {
            0 -> {
                val composer = p2 as q_2
                val changed = (p3 as Number).toInt()
                // Content is emitted unless (changed and 0x11) equals 16 and composer.F() returns
                // true, in which case composer.U() is called instead. For example, changed = 16
                // can take that path, but changed = 17 gives 17 and always emits.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // countdownSeconds(state) is called again for each variant instead of being
                    // stored. With 30 seconds left, the English text is "Resend in 30s". At 0 or
                    // below, the plain resend wording is used.
                    val text = if (countdownSeconds(state) > 0) {
                        pickLocalizedText(
                            context,
                            ComposeHelpers.concat(countdownSeconds(state), "s 后重发"),
                            "Resend in " + countdownSeconds(state) + "s",
                        )
                    } else {
                        pickLocalizedText(context, "重新发送", "Resend code")
                    }
                    // The first argument is the chosen text and the composer is passed near the
                    // end. The other arguments stay at their zero or null values.
                    q3_2.b(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            1 -> {
                val composer = p2 as q_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // The state value must be a List here, or the cast throws. An empty list
                    // selects the first-page wording; any other list selects the next-page
                    // wording.
                    val empty = (state.value as List<*>).isEmpty()
                    val chinese: String
                    val english: String
                    if (empty) {
                        chinese = "拍第一页"
                        english = "Capture first page"
                    } else {
                        chinese = "拍下一页"
                        english = "Capture next page"
                    }
                    q3_2.b(
                        pickLocalizedText(context, chinese, english), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
                return Unit
            }
            else -> {
                val composer = p2 as q_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    // One row, made of a chip and a label, is emitted for each
                    // LauncherIconSwitcher option, in the order the options are listed.
                    for (option in LauncherIconSwitcher.options) {
                        val selectedState = state as P0_2
                        // An option is selected when the state value equals option.id. A selected
                        // option gets the ColorPalette.accent background, a 1-unit border in the
                        // primary color, the selected text color and font weight q1.k_2.e.
                        // Otherwise it gets the chip color, no border and weight q1.k_2.c.
                        val selected = selectedState.value == option.id

                        // Inlined Row with 4-unit spacing, vertically centred
                        val verticalAlignment = E0.b_2.M
                        val arrangement = Y.m_2.g(4)
                        val modifier = E0.n_2.b
                        val measurePolicy = Y.x_2.a(arrangement, verticalAlignment, composer, 54)
                        val compositeKeyHash = composer.P_3
                        val localMap = composer.n()
                        val materializedModifier = E0.a.d(modifier, composer)
                        val nodeFactory = c1.j_2.b
                        // The row is built only when composer.a is an s0.f_2. Otherwise s0.e_2.O()
                        // is called and a NullPointerException is thrown.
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
                        s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                        s0.e_2.d0(c1.j_2.e, localMap, composer)
                        val setCompositeKeyHash = c1.j_2.g
                        // The composite key hash is written through setCompositeKeyHash when
                        // composer.O is true or composer.P() differs from the captured hash.
                        if (composer.O || composer.P() != compositeKeyHash) {
                            ComposeHelpers.updateCompositeKeyHash(
                                compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash,
                            )
                        }
                        s0.e_2.d0(c1.j_2.d, materializedModifier, composer)

                        val shape = g0.e_2.a(16)
                        // Each composer.a0 call with a fixed key is closed by composer.r(false)
                        // before the next step starts, so the groups stay balanced.
                        composer.a0(1986679842)
                        val background = if (selected) ColorPalette.accent else chipBackgroundColor(composer)
                        composer.r(false)
                        composer.a0(1986682850)
                        val border = if (selected) borderStroke(1, primaryColor(composer)) else null
                        composer.r(false)
                        composer.a0(1986686001)
                        val context = this.context
                        val inputsChanged = composer.i(context) or composer.g(option)
                        var onClick = composer.P()
                        // The click action from composer.P() is reused. A new DeferredAction is
                        // built and stored with composer.k0 only when the context or the option
                        // changed, or when the stored value equals s0.n_2.a.
                        if (inputsChanged || onClick == s0.n_2.a) {
                            onClick = DeferredAction(context, option, selectedState, 15)
                            composer.k0(onClick)
                        }
                        // The unchecked cast relies on the stored value being the DeferredAction
                        // created above, which is used as a no-argument action.
                        val action = onClick as () -> Unit
                        composer.r(false)
                        V2_2.b(
                            action, null, false, shape, background, 0L, 0.0f, border, null,
                            A0.e_2.c(211200565, ScreenContentLambda(23, option), composer), composer, 0, 742,
                        )

                        val fontSize = app.util2.T4_2.c(11)
                        val textColor: Long
                        // Both branches open a group with its own key, and the single
                        // composer.r(false) after the branch closes whichever group was opened.
                        if (selected) {
                            composer.a0(1986712147)
                            textColor = selectedTextColor(composer)
                        } else {
                            composer.a0(1986712600)
                            textColor = unselectedTextColor(composer)
                        }
                        composer.r(false)
                        val fontWeight = if (selected) q1.k_2.e else q1.k_2.c
                        q3_2.b(
                            option.label, null, textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3072, 0, 131026,
                        )
                        // Closes the row with composer.r(true) after the label, once for each
                        // option.
                        composer.r(true)
                    }
                }
                return Unit
            }
        }
    }
}
