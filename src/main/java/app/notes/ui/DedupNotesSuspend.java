/*
 * Loads the notes in scope for one user from OfflineStore and returns them with repeated ids
 * dropped, as a coroutine body of arity two. invoke builds a fresh instance through create for
 * each call and runs invokeSuspend once. That run finishes without suspending and returns an
 * ArrayList.
 */
package app.notes.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.altalio.app.data.model.NoteDto;

import app.data.local.OfflineStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class DedupNotesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $userId;

    public DedupNotesSuspend(String str, Continuation continuation) {
        super(2, continuation);
        this.$userId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DedupNotesSuspend(this.$userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DedupNotesSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        Iterable iterableNotesInScope = offlineStore.getNotesInScope(this.$userId);
        // Keep only the first note for each id
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterableNotesInScope.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Object id = ((NoteDto) next).getId();
            // HashSet.add returns false for an id already seen, so for ids a, b, a, c the list
            // holds the notes for a, b and c, in their original order. A null id is treated like
            // any other value, so only the first note with a null id is kept.
            if (hashSet.add(id)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
