/*
 * Coroutine body that hands the stored note and text to OfflineStore.INSTANCE.reconcileNote.
 * create makes a fresh copy bound to a new continuation, and invoke runs that copy's body at once.
 */
package app.notes.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.data.local.OfflineStore;
import kotlin.ResultKt;

import com.altalio.app.data.model.NoteDto;

public final class NoteUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final NoteDto note;
    public NoteUpdateLambda(String text, NoteDto noteDto, Continuation continuation) {
        super(2, continuation);
        this.text = text;
        this.note = noteDto;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets its own instance carrying the same text and note.
        return new NoteUpdateLambda(text, note, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NoteUpdateLambda lambda = (NoteUpdateLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded, so invoke returns Unit whatever the body returns.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resume value carries one, before the store is called.
        ResultKt.throwOnFailure(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        String str = text;
        // The note is passed first and the text second, the reverse of the constructor's order.
        offlineStore.reconcileNote(note, str);
        return Unit.INSTANCE;
    }

}
