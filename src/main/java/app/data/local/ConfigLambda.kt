/*
 * Implements many small configuration callbacks as one Function1 and picks the behavior by
 * lambdaType: JSON builder settings, navigation options, navigation argument definitions,
 * horizontal transition animations and their offset functions. Some branches build new
 * ConfigLambda instances for nested callbacks, so the type numbers refer to each other and
 * renumbering one breaks its users. Each branch casts args to the receiver it expects, so passing
 * the wrong kind throws ClassCastException. Builder branches return Unit, and the others return an
 * animation or an Int.
 */
package app.data.local

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

import app.navigation.NavOptionsLambda

import kotlinx.serialization.json.JsonBuilder

/** # 基础设施
 * # Lambda类
 */
class ConfigLambda(private val lambdaType: Int) : Function1<Any?, Any?> {
    override fun invoke(args: Any?): Any? = when (lambdaType) {
        // Branches 0 and 2 give identical settings. Every JSON branch ignores unknown keys, so
        // extra fields in the input do not fail decoding.
        0 -> (args as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.encodeDefaults = true
        }
        1 -> (args as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.prettyPrint = true
        }
        2 -> (args as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.encodeDefaults = true
        }
        3 -> (args as JsonBuilder).let { it.ignoreUnknownKeys = true }
        // coerceInputValues makes kotlinx.serialization use a property's default when the input
        // has null for a non-nullable property or an unknown enum value.
        4 -> (args as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.coerceInputValues = true
            it.encodeDefaults = true
        }
        5 -> {
            // Pops back to destination id 0 inclusively through branch 21 and avoids stacking a
            // duplicate of the top destination.
            val builder = args as NavOptionsBuilder
            builder.popUpTo(0, ConfigLambda(21) as PopUpToBuilder.() -> Unit)
            builder.launchSingleTop = true
            Unit
        }
        // 横向滑动的偏移量
        6 -> -(args as Int) / 10
        // Offsets derive from the full width with integer division. For 1080 px, branch 6 gives
        // -108, 7 gives -90, 27 gives 108 and 28 gives 90. For 1085 px, branch 6 still gives -108
        // because division truncates toward zero.
        7 -> -(args as Int) / 12
        // Branches 8, 12 and 18 only set the type. The others also make the argument nullable with
        // a null default, and branch 20 defaults to "gallery" instead. Editing one branch changes no other.
        8 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            Unit
        }
        9 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        10 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        11 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        12 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            Unit
        }
        13 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        14 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        // NavHost 过渡动画
        15 -> fadeIn(tween(160)) + slideInHorizontally(tween(220), ConfigLambda(27) as (Int) -> Int)
        16 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        17 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        18 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            Unit
        }
        19 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = null
            Unit
        }
        20 -> {
            val argument = args as NavArgumentBuilder
            argument.type = NavType.StringType
            argument.nullable = true
            argument.defaultValue = "gallery"
            Unit
        }
        // Branch 5 nests this one and sets inclusive to true; branch 22 nests branch 23, which sets
        // it to false.
        21 -> {
            val popUpToBuilder = args as PopUpToBuilder
            popUpToBuilder.inclusive = true
            Unit
        }
        22 -> {
            val builder = args as NavOptionsBuilder
            builder.launchSingleTop = true
            // Leaves "home" on the stack and removes everything above it.
            builder.popUpTo("home", ConfigLambda(23) as PopUpToBuilder.() -> Unit)
            Unit
        }
        23 -> {
            val popUpToBuilder = args as PopUpToBuilder
            popUpToBuilder.inclusive = false
            Unit
        }
        // Branch 15 enters from the right by a tenth of the width, and branch 24 leaves to the
        // left by a twelfth. Branches 25 and 26 mirror them, entering from the left and leaving to
        // the right. Exits use shorter durations (120/180 ms) than entries (160/220 ms).
        24 -> fadeOut(tween(120)) + slideOutHorizontally(tween(180), ConfigLambda(7) as (Int) -> Int)
        25 -> fadeIn(tween(160)) + slideInHorizontally(tween(220), ConfigLambda(6) as (Int) -> Int)
        26 -> fadeOut(tween(120)) + slideOutHorizontally(tween(180), ConfigLambda(28) as (Int) -> Int)
        27 -> (args as Int) / 10
        28 -> (args as Int) / 12
        else -> {
            // Any lambdaType above 28 lands here. It matches branch 5 except that the pop-up
            // settings come from NavOptionsLambda(0).
            val builder = args as NavOptionsBuilder
            builder.popUpTo(0, NavOptionsLambda(0))
            builder.launchSingleTop = true
            Unit
        }
    }
}
