/*
 * Maps an index to transform(items[index]); an out-of-range index throws from the list access.
 */
package app.admin.ui

internal class ListItemLookup(
    private val kind: Int,
    private val transform: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(o: Int): Any {
        val any = items[o]
        return transform(any)
    }
}
