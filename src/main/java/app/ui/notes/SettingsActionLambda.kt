/*
 * Wraps three small actions chosen by type: setting an int state, computing a clamped 1-based
 * position from a list, and saving the auto tag count.
 */
package app.ui.notes

class SettingsActionLambda private constructor(
    private val type: Int,
    private val param: Int,
    private val context: Any?
) : () -> Any {

    constructor(param: Int, state: androidx.compose.runtime.MutableIntState) : this(0, param, state)

    constructor(context: Any?, param: Int, type: Int) : this(type, param, context)

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val state = context as androidx.compose.runtime.MutableIntState
                state.value = param
                return Unit
            }

            1 -> {
                val listState = context as androidx.compose.foundation.lazy.LazyListState
                val currentIndex = listState.firstVisibleItemIndex
                // Returns the first visible index plus one, clamped to 1..param. Index 4 with
                // param 10 gives 5; with param 3 it gives 3.
                return currentIndex.inc().coerceIn(1, param)
            }

            else -> {
                val appContext = context as android.content.Context
                // Counts outside 1..12 are clamped, so 20 becomes 12. The value written to
                // preferences is read back from AppSettings, and apply saves it asynchronously.
                val clampedValue = param.coerceIn(1, 12)
                app.storage.AppSettings.autoTagCount.value = clampedValue
                appContext.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putInt("auto_tag_count", app.storage.AppSettings.autoTagCount.value)
                    .apply()
                return Unit
            }
        }
    }
}
