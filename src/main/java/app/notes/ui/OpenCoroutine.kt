/*
 * Runs the suspending call p0_2.a(repository, q0_2.Open) as a two-step state machine kept in
 * label. Step 0 issues the call and step 1 finishes after a resume. invoke always starts a fresh
 * copy made by create, so each launch begins at step 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notes.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import o0.p0_2
import o0.q0_2

class OpenCoroutine(
    val repository: p0_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OpenCoroutine(repository, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as OpenCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineState = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // label moves to 1 before the call, so a resume after suspension enters the second
                // branch instead of calling again.
                label = 1
                val opened = p0_2.a(repository, q0_2.Open, this)
                if (opened === coroutineState) return coroutineState
            }
            // A failure from the suspended call is rethrown here; on success the coroutine returns
            // Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    var label = 0
}
