package app.scan;

import app.util.ResultUnwrapper;

import app.util2.QrScannerKt;

import app.storage.MediaHelper;

import core.ResultFailure;

import functions.Function2;

import continuation.Continuation;

import scope.CoroutineScope;

import core.Unit;

import intrinsics.CoroutineSingletons;

import suspending.SuspendLambda;

import android.content.Context;
import android.net.Uri;

/**
 * Coroutine body that reads a QR code from a picked image. It returns the decoded value, or null
 * when the copy or the decode fails.
 */
public final class ImageQrScanJob extends SuspendLambda implements Function2 {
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
        ImageQrScanJob imageQrScanJob = new ImageQrScanJob(this.context, this.imageUri, continuation);
        // Each launch gets a fresh instance. The receiver is stored here because invokeSuspend
        // casts it to CoroutineScope.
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
        ResultUnwrapper.throwIfFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        Context context = this.context;
        Uri uri = this.imageUri;
        // Copy the picked image into the cache and decode it; any failure yields null
        try {
            failure = QrScannerKt.decodeQrFromFile(MediaHelper.copyUriToCache(context, uri, "scan_qr", "jpg"));
        } catch (Throwable th) {
            failure = ResultUnwrapper.toFailure(th);
        }
        // Any throwable is wrapped as a ResultFailure and then mapped to null, so callers never
        // get an exception from this job.
        return failure instanceof ResultFailure ? null : failure;
    }
}
