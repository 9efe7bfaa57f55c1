package app.notes.ui2;

import app.data.local.OfflineStore;
import kotlin.ResultKt;

import com.altalio.app.data.model.NoteDto;

/**
 * Coroutine body that hands note and text to the offline store's reconcile step.
 */
public final class NoteUpdateLambda extends Y7.i implements f8.e_2 {
    public final String text;
    public final NoteDto note;
    public NoteUpdateLambda(String text, NoteDto noteDto, W7.d_2 continuation) {
        super(2, continuation);
        this.text = text;
        this.note = noteDto;
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new NoteUpdateLambda(text, note, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike TextActionLambda, the body's return value is discarded here, and invoke always
        // yields the unit value.
        NoteUpdateLambda lambda = (NoteUpdateLambda) create((q8.D_2) obj, (W7.d_2) obj2);
        S7.E_2 unit = S7.E_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a suspended = X7.a.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        String str = text;
        // The reconcile result is ignored, and the body returns unit whatever the store does.
        OfflineStore.reconcileNote(note, str);
        return S7.E_2.a;
    }

}
