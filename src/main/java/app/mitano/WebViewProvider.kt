/*
 * Wraps one WebView as a single function object, used either as the view factory or as a disposal
 * effect that destroys the view.
 */
package app.mitano

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope

class WebViewProvider(
    private val view: WebView,
    private val kind: Int,
) : Function1<Any?, Any?> {

    // kind 0: DisposableEffect body; otherwise: factory returning the WebView
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as DisposableEffectScope).onDispose { view.destroy() }
            else -> view
        }
    }

}
