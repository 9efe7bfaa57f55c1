package app.notes.ui;

import com.altalio.app.data.model.NoteDto;

import app.data.local.OfflineStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Suspend block returning the notes for $userId from OfflineStore with duplicate ids removed. It
 * never suspends, so it returns the list directly.
 */
public final class DedupNotesSuspend extends Y7.i implements f8.e_2 {
    public final String $userId;

    public DedupNotesSuspend(String str, W7.d_2 continuation) {
        this.$userId = str;
        super(2, continuation);
    }

    @Override
    public final W7.d_2 create(Object obj, W7.d_2 continuation) {
        return new DedupNotesSuspend(this.$userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DedupNotesSuspend) create((q8.D_2) obj, (W7.d_2) obj2)).invokeSuspend(S7.E_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a coroutineSuspended = X7.a.COROUTINE_SUSPENDED;
        Z6.t4_2.c(obj);
        OfflineStore offlineStore = OfflineStore.INSTANCE;
        Iterable iterableNotesInScope = OfflineStore.getNotesInScope(this.$userId);
        // Keep only the first note for each id
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterableNotesInScope.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Object id = ((NoteDto) next).getId();
            if (hashSet.add(id)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
