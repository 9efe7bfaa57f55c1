/*
 * Runs as a coroutine body that turns an image URI into decoded QR content. It copies the picked
 * image into the cache, passing "scan_qr" and "jpg", then decodes that cached copy and returns the
 * decoded value. Any throwable from either step is caught and becomes a null result, so callers
 * cannot tell a failed copy from a failed decode.
 */
package app.scan;

import app.util2.QrScannerKt;

import app.storage.MediaHelper;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.net.Uri;

public final class ImageQrScanJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver scope handed over in create()
    public Object receiver;
    public final Context context;
    public final Uri imageUri;

    public ImageQrScanJob(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.imageUri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance that keeps the same context and URI but binds the new
        // continuation.
        ImageQrScanJob imageQrScanJob = new ImageQrScanJob(this.context, this.imageUri, continuation);
        imageQrScanJob.receiver = value;
        return imageQrScanJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImageQrScanJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object failure;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        Context context = this.context;
        Uri uri = this.imageUri;
        // Copy the picked image into the cache and decode it; any failure yields null
        try {
            failure = QrScannerKt.decodeQrFromFile(MediaHelper.INSTANCE.copyUriToCache(context, uri, "scan_qr", "jpg"));
        } catch (Throwable th) {
            // Wrapping the throwable as a failure value lets the next line map it to null instead
            // of propagating it.
            failure = ResultKt.createFailure(th);
        }
        return failure instanceof Result.Failure ? null : failure;
    }
}
