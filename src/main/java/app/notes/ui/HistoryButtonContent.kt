/*
 * Renders content chosen by variant: variant 0 passes version to IconBox, and any other variant
 * shows a localized label that embeds version, whose English form for version 3 reads "History
 * (3)". Every branch first tests p3 and the composer and, when that test passes, calls
 * composer.U() instead of rendering.
 */
package app.notes.ui

import app.util2.IconBox
import app.storage.localizedString

/** Variant 0 renders the history list item; the other variants render the "History (n)" button label. */
class HistoryButtonContent(
    private val version: Int,
    private val variant: Int,
) : (Any, s0.q_2, Int) -> Unit {
    override fun invoke(
        p1: Any,
        composer: s0.q_2,
        p3: Int,
    ) {
        when (variant) {
            // The test needs bit 0x10 set and bit 0x01 clear: p3 of 16 passes, 17 and 0 fail, and
            // composer.F() must then also return true.
            0 ->
                if ((p3 and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    IconBox(version, composer, 0)
                }
            1 ->
                if ((p3 and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o0.q3_2.b(
                        localizedString("历史版本($version)", "History ($version)", composer, 0),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
            else ->
                if ((p3 and 0x11) == 16 && composer.F()) {
                    composer.U()
                } else {
                    o0.q3_2.b(
                        localizedString("历史版本($version)", "History ($version)", composer, 0),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
        }
    }
}
