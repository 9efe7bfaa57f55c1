/*
 * Wraps SetupActions.save, which receives the url, six string states and the repository, in a
 * two-step coroutine. loadingState is raised before the call and lowered afterwards in three
 * cases: on normal completion, on a failure thrown during the call, and on a failure delivered at
 * resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notes.ui

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.account.SetupActions
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SaveCoroutine(
    val loadingState: MutableState<Boolean>,
    val url: String,
    val formatState: MutableState<String?>,
    val pathState: MutableState<String?>,
    val sourceState: MutableState<String?>,
    val targetState: MutableState<String?>,
    val nameState: MutableState<String?>,
    val repository: NoteRepository,
    val sizeState: MutableState<String?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy carries every constructor value except the completion, which comes from the
        // caller, and it starts at label 0.
        return SaveCoroutine(loadingState, url, formatState, pathState, sourceState, targetState, nameState, repository, sizeState, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SaveCoroutine).invokeSuspend(Result.success(Unit))
    }

    // The loading flag stays set while the save is suspended and is cleared once it completes or fails.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineState = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // A failure passed in before the start is rethrown here, before loadingState is
                // touched.
                result.getOrThrow()
                loadingState.value = true
                try {
                    // label is set inside the try and before the call. A suspension therefore
                    // resumes in branch 1, and an exception thrown by save still clears the flag.
                    label = 1
                    if (SetupActions.save(url, formatState, pathState, sourceState, targetState, nameState, repository, sizeState, this) === coroutineState) {
                        return coroutineState
                    }
                } catch (e: Throwable) {
                    loadingState.value = false
                    throw e
                }
            }
            1 -> try {
                result.getOrThrow()
            } catch (e: Throwable) {
                loadingState.value = false
                throw e
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached both when save finishes without suspending and after a successful resume.
        loadingState.value = false
        return Unit
    }

    var label: Int = 0
}
