package app.data.local

import E3.M_2
import E3.Z_2

import R.J_2

import app.navigation.NavGraphLambda2

import kotlinx.serialization.json.JsonBuilder

/** # 基础设施
 * # Lambda类
 */
class ConfigLambda(private val lambdaType: Int) : Function1<Any?, Any?> {
    /**
     * lambdaType selects the behaviour, and args must have the type its branch casts to. Any value
     * above 28 falls through to the final branch.
     */
    override fun invoke(args: Any?): Any? = when (lambdaType) {
        // ignoreUnknownKeys lets JSON that has extra fields still decode. encodeDefaults also
        // writes properties that hold their default value.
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
        // coerceInputValues turns a null for a non-null property, or an unknown enum name, into
        // the property's default instead of failing.
        4 -> (args as JsonBuilder).let {
            it.ignoreUnknownKeys = true
            it.coerceInputValues = true
            it.encodeDefaults = true
        }
        5 -> {
            val builder = args as M_2
            builder.a(0, ConfigLambda(21))
            builder.b = true
            Unit
        }
        // 横向滑动的偏移量
        6 -> -(args as Int) / 10
        7 -> -(args as Int) / 12
        // Branches 8, 12 and 18 only call b(). The others also set a.a and call a(null), and
        // branch 20 passes "gallery" instead. Editing one branch changes no other.
        8 -> {
            val argument = args as E3.h_2
            argument.b()
            Unit
        }
        9 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        10 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        11 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        12 -> {
            val argument = args as E3.h_2
            argument.b()
            Unit
        }
        13 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        14 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        // NavHost 过渡动画
        15 -> J_2.a(S.d_2.r(160, 0, null, 6), 2).a(J_2.c(S.d_2.r(220, 0, null, 6), ConfigLambda(27)))
        16 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        17 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        18 -> {
            val argument = args as E3.h_2
            argument.b()
            Unit
        }
        19 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a(null)
            Unit
        }
        20 -> {
            val argument = args as E3.h_2
            argument.b()
            argument.a.a = true
            argument.a("gallery")
            Unit
        }
        // Branch 5 nests this one and sets a to true; branch 22 nests branch 23, which sets it to
        // false.
        21 -> {
            val popUpToBuilder = args as Z_2
            popUpToBuilder.a = true
            Unit
        }
        22 -> {
            val builder = args as M_2
            builder.b = true
            builder.b(ConfigLambda(23), "home")
            Unit
        }
        23 -> {
            val popUpToBuilder = args as Z_2
            popUpToBuilder.a = false
            Unit
        }
        24 -> J_2.b(S.d_2.r(120, 0, null, 6), 2).a(J_2.d(S.d_2.r(180, 0, null, 6), ConfigLambda(7)))
        25 -> J_2.a(S.d_2.r(160, 0, null, 6), 2).a(J_2.c(S.d_2.r(220, 0, null, 6), ConfigLambda(6)))
        26 -> J_2.b(S.d_2.r(120, 0, null, 6), 2).a(J_2.d(S.d_2.r(180, 0, null, 6), ConfigLambda(28)))
        27 -> (args as Int) / 10
        28 -> (args as Int) / 12
        else -> {
            val builder = args as M_2
            builder.a(0, NavGraphLambda2(0))
            builder.b = true
            Unit
        }
    }
}
