/*
 * Lists the allowed view styles and sort keys, and maps any sort input onto a known key.
 */
package app.topic

internal object SortOptions {
    val viewStyles: Set<String> = setOf("list", "grid", "timeline")
    val sortKeys: Set<String> = setOf("updated", "created", "title")

    fun normalizeSortKey(value: String?): String {
        val lowerCase: String = value?.trim()?.lowercase().orEmpty()
        // Null, blank or unknown input gives "updated", and " Title " gives "title".
        return if (lowerCase in SortOptions.sortKeys) lowerCase else "updated"
    }
}
