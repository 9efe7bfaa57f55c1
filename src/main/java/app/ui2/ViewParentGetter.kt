/*
 * Function object returning the given ViewParent's own parent, or null.
 */
package app.ui2

import android.view.ViewParent

object ViewParentGetter : Function1<ViewParent, ViewParent?> {
    override fun invoke(viewParent: ViewParent): ViewParent? {
        return viewParent.getParent()
    }
}
