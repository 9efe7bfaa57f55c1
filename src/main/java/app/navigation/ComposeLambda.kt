package app.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.onboarding.OnboardingPage
import app.util2.NoteComposables
import app.util2.WelcomeComposables

// Four-argument composable lambda bodies, picked by selector.
class ComposeLambda(
    val selector: Int,
    val captured: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (selector) {
        0 -> {
        val navController = p3 as Composer
        // This call must be paired with endReplaceGroup, and the group key must stay the same on
        // every recomposition.
        navController.startReplaceGroup(1548423280)
        val onboarding = captured as NavController
        val note_detail = navController.changed(onboarding)
        // Remembered callback, recreated when the controller changes.
        var list = navController.rememberedValue()
        // Composer.Empty means nothing has been stored yet, as on the first composition.
        if (note_detail || list === Composer.Empty) {
            list = NavigationRouter(onboarding, 16)
            navController.updateRememberedValue(list)
        }
        navController.endReplaceGroup()
        val id = list as Function1<String, Unit>
        NoteComposables.Screen(id, navController, 0)
        Unit
    }
    else -> {
        // p2 is the page index. An index outside the captured list throws.
        val list = (p2 as Number).toInt()
        val navController = p3 as Composer
        WelcomeComposables.FeatureItem((captured as List<*>)[list] as OnboardingPage, navController, 0)
        Unit
    }
}
}
