/*
 * Builds a MapHolder over a LinkedHashMap in argument order. A repeated name keeps its last value.
 */
package app.util2

import app.common.Argument
import app.common.MapHolder

internal fun pairsToMap(vararg pairs: Argument): MapHolder {
    val keyValuePairs = pairs.map { Pair(it.name, it.value) }

    val mapHolder = MapHolder(linkedMapOf(*keyValuePairs.toTypedArray()))
    return mapHolder
}
