/*
 * A one-argument function whose behaviour depends on kind. Kinds 7 and 12 call T_2.f or T_2.d once
 * per item with offsets 0, 0; any other kind indexes items by value and returns null.
 */
package app.ui.note

import a1.T_2
import a1.U_2

class ItemIndexAction(
    val items: List<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Places every child at the origin of the layout.
            7 -> {
                val scope = value as T_2
                items.forEach { T_2.f(scope, it as U_2, 0, 0) }
            }
            12 -> {
                val scope = value as T_2
                items.forEach { T_2.d(scope, it as U_2, 0, 0) }
            }
            else -> {
                // value must be a Number here, otherwise the cast throws.
                items[(value as Number).toInt()]
                null
            }
        }
    }
}
