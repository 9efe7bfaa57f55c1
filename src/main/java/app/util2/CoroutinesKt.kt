/*
 * Low-level helpers that start suspend lambdas with a receiver, plus one that empties a directory
 * through O8.p_2. The suppressions at the top let the code reach the standard library's internal
 * continuation classes. Both starters check whether the completion's context is
 * EmptyCoroutineContext and hand the wrapping to X7. The deletion helper works by recursion and
 * holds on to the first IOException until every entry has been tried.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util2

import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

fun <R, T> (suspend (R) -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCoroutineCreated: Continuation<Unit>
    // A compiled suspend lambda already extends BaseContinuationImpl, so its own create builds the
    // coroutine directly. Any other callable is wrapped through X7.
    if (this is BaseContinuationImpl)
        probeCoroutineCreated = this.create(receiver, completion)
    else {
        val context = completion.context
        probeCoroutineCreated =
            if (context === EmptyCoroutineContext)
                X7.b_2(completion, this, receiver)
            else
                X7.c_2(completion, context, this, receiver)
    }
    return probeCoroutineCreated
}

/**
 * 删除目录下的全部内容（不删除目录本身）；目录不存在时直接返回，
 * 其余失败会在处理完所有条目后抛出第一个异常。
 */
@Throws(IOException::class)
internal fun O8.p_2.deleteRecursively(directory: O8.A_2) {
    var exception: IOException? = null
    val files = try {
        this.g(directory)
    } catch (f: FileNotFoundException) {
        return
    }
    for (e in files) {
        try {
            // When h(e).c is true, the entry's contents are processed first by recursion, and only
            // then is d applied to the entry itself.
            if (this.h(e).c) {
                deleteRecursively(e)
            }
            this.d(e)
        } catch (f: IOException) {
            if (exception == null) {
                exception = f
            }
        }
    }
    if (exception != null) {
        throw exception
    }
}

/**
 * Returns the receiver unchanged when it is not a ContinuationImpl or when its intercepted()
 * yields null.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this

internal fun <R, T> (suspend (R) -> T).startCoroutineUninterceptedOrReturn(
    receiver: R, completion: Continuation<T>
): Any? {
    val context = completion.context
    val continuation: BaseContinuationImpl =
        if (context === EmptyCoroutineContext) X7.d_2(completion) else X7.e_2(completion, context)
    // The lambda is called through its Function2 form with the wrapper as continuation. The result
    // is either the value or the COROUTINE_SUSPENDED marker, and it goes straight back to the
    // caller.
    return (this as Function2<R, Continuation<*>, Any?>).invoke(receiver, continuation)
}
