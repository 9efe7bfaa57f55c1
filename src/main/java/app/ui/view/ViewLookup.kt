/*
 * Provides two reusable view functions selected by mode. Mode 0 returns the view's parent when
 * that parent is a View. Any other mode returns the Continuation stored under a resource tag, or
 * null.
 */
package app.ui.view

import android.view.View
import com.altalio.app.R
import kotlin.coroutines.Continuation

/** Compact lambda-class bridges for small view-tree lookups. */
internal class ViewLookup(private val mode: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? =
        when (mode) {
            0 -> view.parent as? View
            else -> view.getTag(R.id.nb_continuation_tag) as? Continuation<*>
        }

    companion object {
        val parentLookup = ViewLookup(mode = 0)
        val tagLookup = ViewLookup(mode = 1)
    }
}
