/*
 * Runs the QR login submission when invoked as a no-argument callback, passing along the stored
 * result key, context, coroutine scope, state and API service. Both branches of the variant switch
 * make the identical call, so the variant number does not change behavior.
 */
package app.scan;

import app.util2.QrLoginKt;

import app.api.service.ApiService;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ScanLaunchTask implements Function0 {
    public final Context context;
    public final ApiService launcher;
    public final CoroutineScope onResult;
    public final int variant;
    public final String resultKey;
    /**
     * The state is handed through untouched; this class never reads or writes it itself.
     */
    public final MutableState state;

    public ScanLaunchTask(String str, Context context, CoroutineScope noteSessionHandle, MutableState mutableState, ApiService apiService, int i) {
        this.variant = i;
        this.resultKey = str;
        this.context = context;
        // The screen's scope, in which invoke launches the confirm request.
        this.onResult = noteSessionHandle;
        this.state = mutableState;
        this.launcher = apiService;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                QrLoginKt.submitQrLogin(this.resultKey, this.context, this.onResult, this.state, this.launcher);
                return Unit.INSTANCE;
            default:
                QrLoginKt.submitQrLogin(this.resultKey, this.context, this.onResult, this.state, this.launcher);
                return Unit.INSTANCE;
        }
    }
}
