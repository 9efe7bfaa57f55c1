/*
 * Renders one of two Compose bodies as a three-argument function object: kind 0 draws an "All"
 * filter chip that is selected while no value is chosen, and kind 1 draws a button that reports
 * the current selection. The first argument is ignored, the second must be the Composer and the
 * third the change flags. Each branch caches its click action in the composer's remembered slot
 * and rebuilds it only when a captured input changes or the slot is still empty.
 */
package app.notes.ui

import androidx.compose.runtime.Composer
import app.actions.CallbackAction
import app.legal.FilterChips
import app.navigation.ValueClickAction
import app.storage.LocalizedText
import app.ui.note.NoteDetailSingletons
import o0.H0_2

/** Lazy row item: the "All" filter chip (kind 0) or a full-width button (kind 1). */
class FilterChipItem private constructor(
    val kind: Int,
    val onSelect: (String?) -> Unit,
    val selected: String?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Putting the callback first picks kind 1, the button branch.
     */
    constructor(onSelect: (String?) -> Unit, selected: String?) : this(1, onSelect, selected)

    /**
     * Putting the value first picks kind 0, the chip branch; any kind other than 0 falls through
     * to the button branch.
     */
    constructor(selected: String?, onSelect: (String?) -> Unit) : this(0, onSelect, selected)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // The body is skipped only when the masked flags equal 16 and the composer allows
            // skipping; otherwise it recomposes.
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val label = LocalizedText.text("全部", "All", composer, 54)
                // Null means no filter, so the chip is highlighted; a value such as "work" leaves
                // it unselected.
                val isSelected = selected == null
                composer.startReplaceGroup(1593181250)
                val callbackChanged = composer.changed(onSelect)
                var onClick = composer.rememberedValue()
                if (callbackChanged || onClick == Composer.Empty) {
                    onClick = CallbackAction(1, onSelect)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                FilterChips.filterChip(0, null, onClick as () -> Unit, label, composer, isSelected)
            }
            Unit
        }
        else -> {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1819019855)
                // The action captures both values, so a change in either rebuilds it; the
                // non-short-circuit or makes both changed calls run every time.
                val callbackChanged = composer.changed(onSelect) or composer.changed(selected)
                var onClick = composer.rememberedValue()
                if (callbackChanged || onClick == Composer.Empty) {
                    onClick = ValueClickAction(7, selected, onSelect)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                H0_2.j(
                    onClick as () -> Unit,
                    androidx.compose.foundation.layout.d_2.f(E0.n_2.b, 1.0f),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    NoteDetailSingletons.buttonContent,
                    composer,
                    805306416,
                    508,
                )
            }
            Unit
        }
    }
}
