/*
 * Runs repository.b as a two-step coroutine state machine. With label 0 it issues the call and
 * returns COROUTINE_SUSPENDED if that call suspends; with label 1 it only rethrows any failure.
 * invoke starts a fresh copy from create each time, so every launch begins at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notes.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import o0.p0_2

class PrefetchCoroutine(
    val repository: p0_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PrefetchCoroutine(repository, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as PrefetchCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when {
            this.label == 0 -> {
                result.getOrThrow()
                this.label = 1
                // label is set before the call, so the later resume takes the else branch; if the
                // call completes at once, control falls through to return Unit.
                if (repository.b(this) === coroutine_suspended) return coroutine_suspended
            }
            // This test comes before the else branch, so any label other than 0 or 1 throws.
            this.label != 1 -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            else -> result.getOrThrow()
        }
        return Unit
    }

    var label: Int = 0
}
