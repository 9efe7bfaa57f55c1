/*
 * Packs two floats into one Long, and drives one session's UI. A Recomposer and Composition feed a
 * RootEmittable tree, one coroutine runs the composition under a SessionFrameClock, and another
 * renders. Events are received only after rendering flags uiReady, and everything created for the
 * session is torn down when receiving ends or fails.
 */
package app.util

import android.content.Context
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import app.applier.EmittableApplier
import app.session.SessionConfig
import app.session.SessionExceptionHandler
import app.session.SessionFrameClock
import app.session.SessionTimerScope
import app.widget.RootEmittable
import app.widget.Session
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object FlowRetry {
    fun packFloats(f: Float, f1: Float): Long {
        val bits1 = java.lang.Float.floatToRawIntBits(f)
        val bits2 = java.lang.Float.floatToRawIntBits(f1)
        // The first float's raw bits fill the high 32 bits and the second's the low 32; the mask
        // keeps a negative int, such as -0f's 0x80000000, from sign-extending over the high half.
        return (bits1.toLong() shl 32) or (bits2.toLong() and 0xFFFF_FFFFL)
    }

    suspend fun collectWithRetry(
        scope: SessionTimerScope,
        context: Context,
        session: Session,
        config: SessionConfig,
        jobFactory: () -> Job,
    ) {
        val frameClock = SessionFrameClock(scope)
        val snapshotJob = scope.launch { monitorSnapshots() }
        val root = RootEmittable(50)
        val uiReady = MutableStateFlow(false)
        val exceptionHandler = SessionExceptionHandler(scope, session, context)
        val job = jobFactory()
        val parentScope = scope.parentScope
        // Cancel the composition job together with the parent scope.
        parentScope.coroutineContext[Job]?.invokeOnCompletion { job.cancel() }
        // The context joins the parent's elements with the new job and the session's exception
        // handler, so cancelling job through the callback above also reaches this recomposer.
        val recomposer = Recomposer(parentScope.coroutineContext + job + exceptionHandler)
        val composition = Composition(EmittableApplier(root), recomposer)
        try {
            scope.launch(frameClock) { session.runComposition(context, composition, recomposer, scope) }
            scope.launch { session.render(context, recomposer, root, uiReady, scope, config) }
            // Wait until the first UI has been produced before handling events.
            uiReady.first { it }
            session.receiveEvents(context) { scope.onSessionEvent(config, frameClock) }
        } finally {
            composition.dispose()
            frameClock.stop()
            snapshotJob.cancel()
            recomposer.cancel()
        }
    }
}
