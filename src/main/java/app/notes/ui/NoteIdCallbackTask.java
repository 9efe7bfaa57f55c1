/*
 * No-argument action that feeds the captured note to a Function1. Kinds 0 to 3 pass note.getId(),
 * and any other kind passes the NoteDto itself.
 */
package app.notes.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NoteIdCallbackTask implements Function0 {
    public final int kind;
    public final Function1 callback;
    /**
     * The note is read again on each invoke, so the id passed is whatever getId returns at call
     * time, not at construction.
     */
    public final com.altalio.app.data.model.NoteDto note;

    public NoteIdCallbackTask(Function1 function1, com.altalio.app.data.model.NoteDto noteDto, int i) {
        this.kind = i;
        this.callback = function1;
        this.note = noteDto;
    }

    @Override
    public final Object invoke() {
        // The four id cases behave the same. The choice of kind therefore matters only for the
        // default branch, whose callback must accept a NoteDto instead of a String.
        switch (kind) {
            case 0: {
                String id;
                callback.invoke((id = note.getId()));
                return Unit.INSTANCE;
            }
            case 1: {
                String id;
                callback.invoke((id = note.getId()));
                return Unit.INSTANCE;
            }
            case 2: {
                String id;
                callback.invoke((id = note.getId()));
                return Unit.INSTANCE;
            }
            case 3: {
                String id;
                callback.invoke((id = note.getId()));
                return Unit.INSTANCE;
            }
            default:
                // Passes the whole note instead of its id
                callback.invoke(note);
                return Unit.INSTANCE;
        }
    }
}
