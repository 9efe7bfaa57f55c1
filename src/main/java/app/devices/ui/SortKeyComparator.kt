/*
 * Compares values in one of two modes chosen by order, with key holding that mode's parameter.
 */
package app.devices.ui

class SortKeyComparator(
    val order: Int,
    val key: Any?,
) : Comparator<Any?> {
    override fun compare(
        a: Any?,
        b: Any?,
    ): Int =
        when (order) {
            // Order 0: key is a platform. An item whose preset platform equals it scores 0 and any
            // other item scores 1. For example, with key "android", an android item (0) against an
            // ios item (1) returns -1, so matching items sort first. A value that is not a
            // SmartDeviceCatalogItem fails the cast with ClassCastException.
            0 -> {
                val currentPlatform = (key as String?)
                compareValues(if ((a as SmartDeviceCatalogItem).preset.platform != currentPlatform) {
                    1
                } else {
                    0
                }, if ((b as SmartDeviceCatalogItem).preset.platform != currentPlatform) {
                    1
                } else {
                    0
                })
            }

            else -> {
                // Any other order: both values are converted to Long and ranked by what the
                // selector in key returns for each; compareValues places null results before
                // non-null ones.
                val nowMillis = (a as Number).toLong()
                val selector = key as (Long) -> Comparable<*>?
                compareValues(selector(nowMillis), selector((b as Number).toLong()))
            }
        }
}
