/*
 * Calls transform with an index and items[index]; every variant does this, and an out-of-range
 * index throws.
 */
package app.notes.ui

class IndexedItemAction(
    private val variant: Int,
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = when (variant) {
        0 -> transform(p1, items[p1])
        else -> transform(p1, items[p1])
    }
}
