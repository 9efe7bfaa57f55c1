/*
 * Set helpers that build fresh LinkedHashSets sized through CollectionSizing.mapCapacity, so
 * insertion order is kept, plus a helper that swaps an option whose built map is empty for
 * Option.EMPTY.
 */
package app.util.collect

import app.graphics.IconVector
import app.util.builder.Option

object CollectionOps {
    var iconVector: IconVector? = null

    /**
     * Builds the option's backing map and returns the option when the map
     * holds any entry, otherwise the shared empty option.
     */
    fun orEmptyDefault(option: Option): Option {
        val map = option.map
        map.build()
        // Size is read only after build, so an option whose map ends up empty is replaced by the
        // shared instance.
        return if (map.size <= 0) Option.EMPTY else option
    }

    /**
     * Returns a new LinkedHashSet containing all elements from the
     * given set except the first occurrence of `element`. When the
     * element is absent the result is an exact copy.
     */
    fun minus(set: Set<Any?>, element: Any?): LinkedHashSet<Any?> {
        val removed = LinkedHashSet<Any?>(CollectionSizing.mapCapacity(set.size))
        var deleted = false
        for (item in set) {
            // The flag stops matching after the first hit, so at most one equal element is dropped
            // and the rest keep their order.
            if (!deleted && item == element) {
                deleted = true
                continue
            }
            removed.add(item)
        }
        return removed
    }

    /**
     * Returns a new LinkedHashSet containing all elements from the
     * given set plus the given element.
     */
    fun plus(set: Set<Any?>, element: Any?): LinkedHashSet<Any?> {
        val result = LinkedHashSet<Any?>(CollectionSizing.mapCapacity(set.size + 1))
        result.addAll(set)
        // If the element is already present, add leaves the copy unchanged and the result keeps
        // the original size.
        result.add(element)
        return result
    }

    /**
     * Creates an immutable set from the given elements.
     * Analogous to Kotlin's `setOf(...)`.
     */
    fun setOf(vararg elements: Any?): Set<Any?> {
        return when (elements.size) {
            0 -> EmptyReadOnlySet
            1 -> java.util.Collections.singleton(elements[0])
            else -> {
                // Duplicates collapse here in first-occurrence order, so setOf(1, 1, 2) yields [1,
                // 2].
                val result = LinkedHashSet<Any?>(CollectionSizing.mapCapacity(elements.size))
                for (element in elements) {
                    result.add(element)
                }
                result
            }
        }
    }
}
