/*
 * Draws one full-width surface through V2_2.a, colored by ShellComponents.cardColor and filled
 * with CyviFenSingletons.emptySurfaceContent, unless the changed bits mask to 16 and composer.F()
 * holds, when only composer.U() runs.
 */
package app.cyvifen

import E0.n_2
import Z.c_2
import Z6.ShellComponents
import androidx.compose.foundation.layout.d_2
import o0.V2_2
import s0.q_2

object CyviFenEmptyItem : (c_2, q_2, Int) -> Unit {
    override fun invoke(itemScope: c_2, composer: q_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.U()
        } else {
            V2_2.a(
                d_2.f(n_2.b, 1.0f), g0.e_2.a(16), ShellComponents.cardColor(composer), 0L, 0.0f, 0.0f,
                null, CyviFenSingletons.emptySurfaceContent, composer, 12582918, 120
            )
        }
    }
}
