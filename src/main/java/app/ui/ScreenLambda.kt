/*
 * Holds nine two-argument function bodies in one class, with kind choosing which one runs and
 * first, second and third supplying its captured values. Kinds 3 and 4 take a density and
 * constraints, reject an unbounded width and return computed column sizes and positions. Kind 2
 * applies a target value as a delta against a running total, and kind 0 launches
 * OffsetLaunchLambda. The other kinds take a composer and an integer flag; kinds 7, 8 and the
 * fallback repeat one node-emitting sequence whose steps must stay in the order shown.
 */
package app.ui

import S.b0_2

import T.l0_2

import V.A0_2
import V.D0_2

import Y.j0_2
import Y.q0_2

import Z6.B4_2

import d1.T_2
import d1.c0_2
import d1.n0_2

import java.util.ArrayList

import l0.U_2
import l0.V_2
import l0.X_2

import o0.D1_2
import o0.F0_2

import s0.W_2

/**
 * The captures are typed Any? and cast with as only inside the chosen branch, so a kind paired
 * with values of the wrong types throws ClassCastException only when invoke runs.
 */
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : kotlin.jvm.internal.s_2(2), f8.e_2 {
    /**
     * All branches except 3 and 4 return S7.E_2.a; those two return the computed size and position
     * objects.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only o feeds the offset; o1 is cast to Number and its value dropped.
                val offset = (o as Number).toFloat()
                (o1 as Number).toFloat()
                val job = OffsetLaunchLambda(offset, second as b0_2, third as E3.l_2, null)
                q8.F_2.w(first as q8.D_2, null, null, job, 3)
                return S7.E_2.a
            }
            1 -> {
                // The test reads only the low two bits of o1: 6 (binary 110) gives 2 and can take
                // the composer.U() path if composer.F() is true, while 7 gives 3 and always builds
                // content; kinds 5 to 8 and the fallback use the same test.
                val composer = o as s0.q_2
                // Skip when nothing changed and the composer allows skipping
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val state: U.c_2
                    // The also block assigns first to state while the arguments are evaluated, so
                    // state is already set when U.r_2.a reads it.
                    val content = A0.e_2.c(1156688164, G3.b_2(third as f8.c_2, 3, (first as U.c_2).also { state = it }), composer)
                    U.r_2.a(state, second as E0.q_2, content, composer, 384)
                }
                return S7.E_2.a
            }
            2 -> {
                val target = (o as Number).toFloat()
                (o1 as Number).toFloat()
                val previous = first as kotlin.jvm.internal.B_2
                // previous.a accumulates what earlier calls consumed, so available is only the
                // part of target not yet applied; with previous.a 10 and target 25 it is 15.
                val available = target - previous.a
                val scrollState = second as D0_2
                val delta = scrollState.g(scrollState.c(available))
                val inner = (third as A0_2).a
                val consumed = scrollState.c(scrollState.f(D0_2.a(inner, inner.h, delta, 1)))
                // Adding consumed rather than available keeps any unconsumed part pending: if only
                // 9 of 15 go through, previous.a becomes 19 and a later target of 25 offers 6.
                previous.a += consumed
                return S7.E_2.a
            }
            3 -> {
                val density = o as x1.b_2
                val constraints = (o1 as x1.a).a
                // A width of Int.MAX_VALUE is rejected because every column size below is derived
                // from it.
                if (x1.a.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val layoutDirection = x1.k_2.Ltr
                val contentPadding = first as j0_2
                val startPadding = androidx.compose.foundation.layout.a.f(contentPadding, layoutDirection)
                val horizontalPadding = androidx.compose.foundation.layout.a.e(contentPadding, layoutDirection) + startPadding
                // Padding wider than the width makes availableWidth negative.
                val availableWidth = x1.a.h(constraints) - density.M(horizontalPadding)
                val horizontalArrangement = third as Y.h_2
                val spacing = density.M(horizontalArrangement.a())
                val columns = (second as a0.a).a
                // Gaps are removed before dividing, and a columns value of 0 makes the division
                // throw ArithmeticException; width 100, spacing 10 and 3 columns leave 80, so
                // baseItemSize 26 and remainder 2.
                val totalGridSpacing = availableWidth - (columns - 1) * spacing
                val baseItemSize = totalGridSpacing / columns
                val remainder = totalGridSpacing % columns
                val sizes = ArrayList<Int>(columns)
                // The first remainder columns get one extra unit so the sizes sum exactly to
                // totalGridSpacing: the example gives 27, 27 and 26.
                for (index in 0 until columns) {
                    sizes.add((if (index < remainder) 1 else 0) + baseItemSize)
                }
                val positions = T7.m_2.W(sizes)
                val outPosition = IntArray(positions.size)
                horizontalArrangement.b(density, availableWidth, positions, layoutDirection, outPosition)
                return a0.r_2(positions, outPosition)
            }
            4 -> {
                val density = o as x1.b_2
                val constraints = (o1 as x1.a).a
                if (x1.a.h(constraints) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalStaggeredGrid's width should be bound by parent.")
                }
                val layoutDirection = x1.k_2.Ltr
                val contentPadding = first as j0_2
                val startPadding = androidx.compose.foundation.layout.a.f(contentPadding, layoutDirection)
                val horizontalPadding = androidx.compose.foundation.layout.a.e(contentPadding, layoutDirection) + startPadding
                val availableWidth = x1.a.h(constraints) - density.M(horizontalPadding)
                val horizontalArrangement = third as Y.h_2
                density.M(horizontalArrangement.a())
                second as c0.x_2
                // An Int modulo 1 is always 0, so the extra unit is never added and the single
                // size is availableWidth, or 0 when that is negative; 320 gives [320] and -8 gives
                // [0].
                val remainder = availableWidth % 1
                var baseItemSize = 0
                if (availableWidth >= 0) {
                    if (remainder > 0) {
                        baseItemSize = 1
                    }
                    baseItemSize = availableWidth + baseItemSize
                }
                val sizes = intArrayOf(baseItemSize)
                val positions = IntArray(1)
                horizontalArrangement.b(density, availableWidth, sizes, layoutDirection, positions)
                // The arrangement's output array goes first and the size array second, the reverse
                // of the order kind 3 passes to a0.r_2.
                return c0.r_2(positions, sizes)
            }
            5 -> {
                val composer = o as s0.q_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    n0_2.a(first as d1.u_2, second as c0_2, third as f8.e_2, composer, 0)
                }
                return S7.E_2.a
            }
            6 -> {
                val composer = o as s0.q_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    var modifier: E0.q_2 = E0.n_2.b
                    val state = second as V_2
                    val focusLambda = l0.x_2(state, 3)
                    val baseModifier = androidx.compose.foundation.d_2.a(
                        androidx.compose.ui.focus.a.b(
                            androidx.compose.ui.focus.a.a(
                                androidx.compose.ui.layout.a.d(
                                    if (state.d()) {
                                        W0.w.a(
                                            modifier,
                                            S7.E_2.a,
                                            U_2(state, focusLambda, null)
                                        )
                                    } else {
                                        modifier
                                    },
                                    l0.y_2(state, 4)
                                ),
                                state.h
                            ),
                            l0.y_2(state, 5)
                        ),
                        true,
                        null
                    )
                    val y_ = l0.y_2(state, 6)
                    // keyModifier extends baseModifier twice more, first with y_ wrapped in l0.H_2
                    // and then with l0.y_2(state, 7), so every stage reads the same V_2 state.
                    val keyModifier = androidx.compose.ui.input.key.a.a(
                        W0.w.a(
                            baseModifier,
                            8675309,
                            l0.H_2(y_, null)
                        ),
                        l0.y_2(state, 7)
                    )
                    // E0.a.b is attached only when state.c() is non-null, state.g() is true and
                    // state.e() yields a range whose a and b differ; a missing or empty range
                    // leaves modifier as E0.n_2.b.
                    if (state.c() != null && state.g()) {
                        val range = state.e()
                        if (range != null && range.a != range.b) {
                            l0_2.a
                            modifier = E0.a.b(modifier, R.c_2(4, state))
                        }
                    }
                    // The combined value is then passed to first.k, and the content built from
                    // third uses the same state, so the modifier chain and the content share one
                    // V_2 instance.
                    modifier = keyModifier.k(modifier)
                    X_2.f(
                        (first as E0.q_2).k(modifier),
                        A0.e_2.c(1375295262, B1.r_2(third as A0.d_2, 12, state), composer),
                        composer,
                        48
                    )
                }
                return S7.E_2.a
            }
            7 -> {
                val composer = o as s0.q_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val verticalPadding = F0_2.d
                    val modifier = B4_2.d(
                        androidx.compose.foundation.layout.a.p(
                            androidx.compose.foundation.layout.a.l(
                                first as E0.q_2,
                                0.0f,
                                verticalPadding,
                                1
                            )
                        ),
                        second as T.A0_2
                    )
                    val measurePolicy = Y.x_2.a(
                        Y.m_2.c,
                        E0.b_2.L,
                        composer,
                        0
                    )
                    val compositeKey = composer.P_3
                    val localMap = composer.n()
                    val materialized = E0.a.d(modifier, composer)
                    val factory = c1.j_2.b
                    // Emit a layout node and compose the content into it
                    if (composer.a !is s0.f_2) {
                        // When composer.a is not an s0.f_2, s0.e_2.O() runs and a
                        // NullPointerException is thrown, so none of the node setup below happens.
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                    s0.e_2.d0(c1.j_2.e, localMap, composer)
                    val setCompositeKey = c1.j_2.g
                    // The key is written only when composer.O is true or composer.P() differs from
                    // the compositeKey read earlier, so an unchanged key is not rewritten.
                    if (composer.O || composer.P() != compositeKey) {
                        A.e_2.v(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    s0.e_2.d0(c1.j_2.d, materialized, composer)
                    (third as f8.f_2).invoke(Y.A_2.a, composer, 6)
                    // third runs only after all node values are set and before composer.r(true);
                    // kind 8 and the fallback keep the same order.
                    composer.r(true)
                }
                return S7.E_2.a
            }
            8 -> {
                val composer = o as s0.q_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    // The second and fourth arguments are F0_2.c only when first or second
                    // respectively is non-null, else 0; with only first set they are F0_2.c and 0.
                    val modifier = androidx.compose.foundation.layout.a.n(
                        q0_2.a(E0.n_2.b, 1.0f),
                        if ((first as f8.e_2?) != null) F0_2.c else 0.0f,
                        0.0f,
                        if ((second as f8.e_2?) != null) F0_2.c else 0.0f,
                        0.0f,
                        10
                    )
                    // Y.r_2.e gets false here and true in the fallback; the rest matches kind 7,
                    // except that third is invoked as (composer, 0).
                    val measurePolicy = Y.r_2.e(
                        E0.b_2.a,
                        false
                    )
                    val compositeKey = composer.P_3
                    val localMap = composer.n()
                    val materialized = E0.a.d(modifier, composer)
                    val factory = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                    s0.e_2.d0(c1.j_2.e, localMap, composer)
                    val setCompositeKey = c1.j_2.g
                    if (composer.O || composer.P() != compositeKey) {
                        A.e_2.v(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    s0.e_2.d0(c1.j_2.d, materialized, composer)
                    (third as f8.e_2).invoke(composer, 0)
                    composer.r(true)
                }
                return S7.E_2.a
            }
            else -> {
                val composer = o as s0.q_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.F()) {
                    composer.U()
                } else {
                    val layoutModifier = androidx.compose.ui.layout.a.c(
                        E0.n_2.b,
                        "Container"
                    )
                    // A reference to getValue on first, not its current value, is passed into T_2
                    // with 15 and second before androidx.compose.ui.draw.a.c wraps layoutModifier
                    // with it.
                    val valueReference = d1.o_2(0, 1, W_2::class.java, first as W_2, "value", "getValue()Ljava/lang/Object;")
                    D1_2.a_3
                    val modifier = androidx.compose.ui.draw.a.c(layoutModifier, T_2(valueReference, 15, second as j0_2))
                    val measurePolicy = Y.r_2.e(
                        E0.b_2.a,
                        true
                    )
                    val compositeKey = composer.P_3
                    val localMap = composer.n()
                    val materialized = E0.a.d(modifier, composer)
                    val factory = c1.j_2.b
                    if (composer.a !is s0.f_2) {
                        s0.e_2.O()
                        throw NullPointerException()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    s0.e_2.d0(c1.j_2.f, measurePolicy, composer)
                    s0.e_2.d0(c1.j_2.e, localMap, composer)
                    val setCompositeKey = c1.j_2.g
                    if (composer.O || composer.P() != compositeKey) {
                        A.e_2.v(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    s0.e_2.d0(c1.j_2.d, materialized, composer)
                    (third as f8.e_2).invoke(composer, 0)
                    composer.r(true)
                }
                return S7.E_2.a
            }
        }
    }
}
