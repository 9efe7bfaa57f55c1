/*
 * Coroutine body that reads the current file from a Compose state and returns the result of
 * rotating that image by 90 degrees through MediaHelper. It never suspends, so invokeSuspend runs
 * straight through in a single pass. create() copies the captured context and state into a fresh
 * instance for each start.
 */
package app.ai.result;

import app.storage.MediaHelper;

import kotlin.ResultKt;

import android.content.Context;

import java.io.File;

import androidx.compose.runtime.MutableState;

public final class ImageLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final MutableState fileState;

    public ImageLoader(kotlin.coroutines.Continuation completion, Context context, MutableState fileState) {
        super(2, completion);
        this.context = context;
        this.fileState = fileState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ImageLoader(completion, this.context, this.fileState);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a new instance bound to the given completion and starts it with Unit as the
        // initial outcome.
        return ((ImageLoader) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any file is read.
        ResultKt.throwOnFailure(outcome);
        // The file is read when the body runs, not when the object is created, so the rotation
        // uses the state's latest value.
        File sourceFile = (File)this.fileState.getValue();
        Object rotated = MediaHelper.rotateImage(this.context, sourceFile, 90.0F);
        return rotated;
    }
}
