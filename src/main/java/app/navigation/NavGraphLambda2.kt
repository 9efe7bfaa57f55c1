package app.navigation

import E3.M_2
import E3.Z_2

/** Navigation option builders: pop-up targets, inclusive flags and single-top launches. */
class NavGraphLambda2(private val caseIndex: Int) : (Any) -> Any {

    /**
     * Route cases hand a nested instance to M_2, and that nested case sets Z_2.a. The pairs are
     * 1→2, 3→4, 5→6, 7→8, 11→10, 12→9, 13→14, 15→16, 17→18, 20→23, 21→22, 24→25, 26→28 and 27→29,
     * so renumbering breaks them.
     */
    override fun invoke(p1: Any): Any {
        when (caseIndex) {
            0 -> (p1 as Z_2).a = true
            1 -> (p1 as M_2).b(NavGraphLambda2(2), "onboarding")
            2 -> (p1 as Z_2).a = true
            3 -> (p1 as M_2).b(NavGraphLambda2(4), "home")
            4 -> (p1 as Z_2).a = false
            5 -> (p1 as M_2).b(NavGraphLambda2(6), "home")
            6 -> (p1 as Z_2).a = false
            7 -> (p1 as M_2).b(NavGraphLambda2(8), "onboarding")
            8 -> (p1 as Z_2).a = true
            9 -> (p1 as Z_2).a = false
            10 -> (p1 as Z_2).a = false
            11 -> (p1 as M_2).b(NavGraphLambda2(10), "home")
            12 -> {
                (p1 as M_2).b = true
                p1.b(NavGraphLambda2(9), "home")
            }

            13 -> {
                (p1 as M_2).b = true
                p1.b(NavGraphLambda2(14), "home")
            }

            14 -> (p1 as Z_2).a = false
            15 -> (p1 as M_2).b(NavGraphLambda2(16), "login")
            16 -> (p1 as Z_2).a = true
            17 -> (p1 as M_2).b(NavGraphLambda2(18), "register")
            18 -> (p1 as Z_2).a = true
            19 -> (p1 as M_2).b = true
            20 -> (p1 as M_2).b(NavGraphLambda2(23), "home")
            21 -> {
                (p1 as M_2).b = true
                p1.b(NavGraphLambda2(22), "home")
            }

            22 -> (p1 as Z_2).a = true
            23 -> (p1 as Z_2).a = false
            // Takes the numeric target 0 instead of a route string.
            24 -> (p1 as M_2).a(0, NavGraphLambda2(25))
            25 -> (p1 as Z_2).a = true
            26 -> (p1 as M_2).b(NavGraphLambda2(28), "home")
            27 -> (p1 as M_2).b(NavGraphLambda2(29), "home")
            28 -> (p1 as Z_2).a = false
            else -> (p1 as Z_2).a = false
        }
        return Unit
    }
}
