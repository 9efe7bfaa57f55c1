/*
 * Provides navigation option blocks as reusable function objects, each fixed to one case index.
 * invoke casts its argument to NavOptionsBuilder or PopUpToBuilder, depending on the case. A
 * builder case may set launchSingleTop, then calls popUpTo with a route, or with destination id 0
 * in case 24, passing a new instance whose case configures that pop-up. Handing a case the wrong
 * builder type throws ClassCastException.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/** Navigation option builders: pop-up targets, inclusive flags and single-top launches. */
class NavOptionsLambda(private val caseIndex: Int) : (Any) -> Unit {

    /**
     * Route cases hand a nested instance to popUpTo, and that nested case sets inclusive. The pairs are
     * 1→2, 3→4, 5→6, 7→8, 11→10, 12→9, 13→14, 15→16, 17→18, 20→23, 21→22, 24→25, 26→28 and 27→29,
     * so renumbering breaks them.
     */
    override fun invoke(p1: Any) {
        when (caseIndex) {
            // No popUpTo in this class passes case 0, so it serves only as a standalone inclusive
            // pop-up block.
            0 -> (p1 as PopUpToBuilder).inclusive = true
            1 -> (p1 as NavOptionsBuilder).popUpTo("onboarding", NavOptionsLambda(2))
            2 -> (p1 as PopUpToBuilder).inclusive = true
            3 -> (p1 as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(4))
            4 -> (p1 as PopUpToBuilder).inclusive = false
            5 -> (p1 as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(6))
            6 -> (p1 as PopUpToBuilder).inclusive = false
            7 -> (p1 as NavOptionsBuilder).popUpTo("onboarding", NavOptionsLambda(8))
            8 -> (p1 as PopUpToBuilder).inclusive = true
            9 -> (p1 as PopUpToBuilder).inclusive = false
            10 -> (p1 as PopUpToBuilder).inclusive = false
            11 -> (p1 as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(10))
            12 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                p1.popUpTo("home", NavOptionsLambda(9))
            }

            13 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                p1.popUpTo("home", NavOptionsLambda(14))
            }

            14 -> (p1 as PopUpToBuilder).inclusive = false
            15 -> (p1 as NavOptionsBuilder).popUpTo("login", NavOptionsLambda(16))
            16 -> (p1 as PopUpToBuilder).inclusive = true
            17 -> (p1 as NavOptionsBuilder).popUpTo("register", NavOptionsLambda(18))
            18 -> (p1 as PopUpToBuilder).inclusive = true
            // Case 19 makes the launch single-top and pops nothing.
            19 -> (p1 as NavOptionsBuilder).launchSingleTop = true
            20 -> (p1 as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(23))
            21 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                p1.popUpTo("home", NavOptionsLambda(22))
            }

            22 -> (p1 as PopUpToBuilder).inclusive = true
            23 -> (p1 as PopUpToBuilder).inclusive = false
            // This uses the Int overload, so the target is destination id 0 rather than a route
            // string.
            24 -> (p1 as NavOptionsBuilder).popUpTo(0, NavOptionsLambda(25))
            25 -> (p1 as PopUpToBuilder).inclusive = true
            26 -> (p1 as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(28))
            27 -> (p1 as NavOptionsBuilder).popUpTo("home", NavOptionsLambda(29))
            // Case 29, which case 27 passes, lands here with every other unlisted index, and each
            // of them keeps the popUpTo target on the stack.
            28 -> (p1 as PopUpToBuilder).inclusive = false
            else -> (p1 as PopUpToBuilder).inclusive = false
        }
    }
}
