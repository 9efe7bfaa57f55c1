/*
 * Composable card content that shows a heading string resource and the current text of titleState,
 * followed by a button. The button's click handler is a remembered ScanButtonClick built from the
 * card's dependencies and state holders. Its enabled flag is worked out on each composition from
 * hasPages, the list held in pageCount and DocumentScanScreen.isProcessing(loadingState). Its
 * inner content is a StateContent over pagesState. The layout node goes through the same policy,
 * locals, key hash and modifier sequence used in PageListItem.
 */
package app.ocr

import app.data.repository.NoteRepository
import N4.StateContent
import Y.A_2
import app.util2.DocumentScanScreen
import app.util2.f7_2
import android.content.Context
import o0.H0_2
import o0.X_2
import o0.Z_2
import o0.q3_2
import o0.v3_2
import o0.w3_2
import q8.D_2
import s0.W_2
import s0.q_2

class ScanCard(
    @JvmField val repository: NoteRepository,
    @JvmField val context: Context,
    @JvmField val launcher: d.h_2,
    @JvmField val onClick: (Any?) -> Unit,
    @JvmField val title: String,
    @JvmField val titleState: W_2,
    @JvmField val pageCount: W_2,
    @JvmField val selectedState: W_2,
    @JvmField val loadingState: W_2,
    @JvmField val errorState: W_2,
    @JvmField val resultState: W_2,
    @JvmField val progressState: W_2,
    @JvmField val ocrState: W_2,
    @JvmField val pagesState: W_2,
    scope: v8.e_2,
    @JvmField val hasPages: Boolean
) : (A_2, q_2, Int) -> Unit {

    /**
     * The field is typed as D_2 but is always filled from a v8.e_2 argument, so the cast back to
     * v8.e_2 when the click handler is built holds.
     */
    @JvmField
    val scope: D_2 = scope

    override fun invoke(
        columnScope: A_2,
        composer: q_2,
        changed: Int
    ) {
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.U()
        } else {
            val modifier = androidx.compose.foundation.layout.a.j(E0.n_2.b, 12f)
            val measurePolicy = Y.x_2.a(Y.m_2.g(8f), E0.b_2.L, composer, 6)
            val keyHash = composer.P_3
            val localMap = composer.n()
            val materialized = E0.a.d(modifier, composer)
            val factory = c1.j_2.b
            if (composer.a !is s0.f_2) {
                s0.e_2.O()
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
            if (composer.O || composer.P() != keyHash) {
                A.e_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            s0.e_2.d0(c1.j_2.d, materialized, composer)
            val heading = f7_2.a(2131558509, composer)
            val headingStyle = (composer.l(w3_2.a) as v3_2).h
            val colorScheme = Z_2.a
            q3_2.b(
                heading, null, (composer.l(colorScheme) as X_2).z, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, headingStyle, composer, 0, 0, 65530
            )
            q3_2.b(
                titleState.value as String, null, (composer.l(colorScheme) as X_2).z, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
            )
            composer.a0(-2091587336)
            // The handler is rebuilt only when one of these seven values changes or nothing has
            // been stored yet. The W_2 state holders are not keys, so passing new holders alone
            // keeps the handler bound to the ones it captured first.
            val invalid = composer.h(hasPages) or
                composer.i(scope) or
                composer.i(context) or
                composer.g(title) or
                composer.i(repository) or
                composer.g(onClick) or
                composer.i(launcher)
            var remembered = composer.P()
            if (invalid || remembered === s0.n_2.a) {
                remembered = ScanButtonClick(
                    repository, context, launcher, onClick, title, pageCount, selectedState, loadingState,
                    errorState, resultState, progressState, ocrState, titleState, pagesState, scope as v8.e_2,
                    hasPages
                )
                composer.k0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onButtonClick = remembered as () -> Unit
            var enabled = false
            composer.r(false)
            // With pages required, the button is enabled only when pages exist and nothing is processing
            if (hasPages) {
                val size = (pageCount.value as List<*>).size
                val processing = DocumentScanScreen.isProcessing(loadingState)
                // Example: with hasPages true and an empty list, size is 0, so enabled stays
                // false. With two pages and no processing, enabled becomes true.
                if (size > 0 && !processing) {
                    enabled = true
                }
            } else {
                enabled = true
            }
            // The colour passed to o0.t_2.a is read from the scheme's w field, while the two texts
            // above use its z field.
            H0_2.b(
                onButtonClick, null, enabled, null,
                o0.t_2.a((composer.l(colorScheme) as X_2).w, 0L, 0L, 0L, composer, 14), null, null, null, null,
                A0.e_2.c(192815651, StateContent(pagesState, 10), composer), composer, 805306368, 490
            )
            composer.r(true)
        }
    }
}
