/*
 * Fills a lazy list with one row per item: it shows an empty placeholder first when there are no
 * items and no hint, and adds a trailing hint item when showHint is set.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import common.IndexLambda

class NotesLazyListBuilder(
    val items: List<Any?>,
    val showHint: Boolean,
    val platform: d1.j0_2,
    val feedback: S0.a,
    val selectedState: MutableState<Any?>
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The empty placeholder is only shown while the trailing hint item is hidden.
        if (items.isEmpty() && !showHint) {
            p1.item(content = NotesListSingletons.emptyContent)
        }

        // A null key means the rows are identified by position, so selection or scroll state
        // follows the index rather than the item.
        p1.items(
            items.size,
            null,
            IndexLambda(items, 4),
            composableLambdaInstance(
                -632812321,
                true,
                NoteRowContent(items, platform, feedback, selectedState, 0)
            )
        )

        if (showHint) {
            p1.item(content = NotesListSingletons.footerContent)
        }
    }
}
