package app.scan;

import app.util2.QrLoginKt;

import app.api.service.ApiService;

import android.content.Context;

import runtime.MutableState;

import scope.CoroutineScope;

import session.NoteSessionHandle;

import functions.Function0;

import core.Unit;

/**
 * Deferred action that submits a QR login using the captured key, context, session handle, state
 * and service.
 */
public final class ScanLaunchTask implements Function0 {
    public final Context context;
    public final ApiService launcher;
    public final CoroutineScope onResult;
    public final int variant;
    public final String resultKey;
    public final MutableState state;

    public ScanLaunchTask(String str, Context context, NoteSessionHandle noteSessionHandle, MutableState mutableState, ApiService apiService, int i) {
        this.variant = i;
        this.resultKey = str;
        this.context = context;
        // The session handle is stored in a CoroutineScope field and cast back in invoke. Any
        // other scope placed here would fail that cast.
        this.onResult = noteSessionHandle;
        this.state = mutableState;
        this.launcher = apiService;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the variant does not change behavior.
        switch (this.variant) {
            case 0:
                QrLoginKt.submitQrLogin(this.resultKey, this.context, (NoteSessionHandle) this.onResult, this.state, this.launcher);
                return Unit.INSTANCE;
            default:
                QrLoginKt.submitQrLogin(this.resultKey, this.context, (NoteSessionHandle) this.onResult, this.state, this.launcher);
                return Unit.INSTANCE;
        }
    }
}
