/*
 * Holds two-argument composable bodies chosen by selector, with captured supplying whatever each
 * body needs: a NavController or a page list.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.onboarding.OnboardingPage
import app.util2.FeatureItem
import app.util2.Screen

// Two-argument composable lambda bodies, picked by selector.
class ComposeLambda(
    val selector: Int,
    val captured: Any?,
) : @Composable (Any?, Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?, p2: Any?) = when (selector) {
        0 -> {
        val onboarding = captured as NavController
        // Remembered callback, recreated when the controller changes.
        val id = remember(onboarding) { NavigationRouter(onboarding, 16) }
        Screen(id)
    }
    else -> {
        // p1 is ignored and p2 must be a Number used as the list index, so index 2 renders the
        // third OnboardingPage; an out-of-range index throws.
        val list = (p2 as Number).toInt()
        FeatureItem((captured as List<*>)[list] as OnboardingPage)
    }
}
}
