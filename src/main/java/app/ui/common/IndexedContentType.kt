package app.ui.common

/** Lazy-list content type of the item at an index; every item shares the default type, null. */
class IndexedContentType(val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
