package app.notes.ui;

/**
 * Calls the callback with note.getId() for kinds 0 to 3, and with the whole NoteDto for any other
 * kind. The callback must accept whichever type the chosen kind passes.
 */
public final class NoteIdCallbackTask implements f8.a {
    public final int kind;
    public final f8.c_2 callback;
    public final com.altalio.app.data.model.NoteDto note;

    public NoteIdCallbackTask(f8.c_2 function1, com.altalio.app.data.model.NoteDto noteDto, int i) {
        this.kind = i;
        this.callback = function1;
        this.note = noteDto;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String id;
                // The assignment to id only captures the value; the callback receives the same
                // string.
                callback.invoke((id = note.getId()));
                return S7.E_2.a;
            }
            case 1: {
                String id;
                callback.invoke((id = note.getId()));
                return S7.E_2.a;
            }
            case 2: {
                String id;
                callback.invoke((id = note.getId()));
                return S7.E_2.a;
            }
            case 3: {
                String id;
                callback.invoke((id = note.getId()));
                return S7.E_2.a;
            }
            default:
                // Passes the whole note instead of its id
                callback.invoke(note);
                return S7.E_2.a;
        }
    }
}
