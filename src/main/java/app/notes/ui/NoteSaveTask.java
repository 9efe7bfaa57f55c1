package app.notes.ui;

/**
 * Action that hands one coroutine to scope and then clears pending. Kind 0 launches
 * LoadNoteCoroutine and any other kind launches ToggleArchiveCoroutine. Both take exactly the same
 * arguments in the same order.
 */
public final class NoteSaveTask implements f8.a {
    public final int kind;
    public final q8.D_2 scope;
    public final app.data.repository.NoteRepository api;
    public final com.altalio.app.data.model.NoteDto note;
    public final java.lang.String title;
    public final java.lang.String body;
    public final java.lang.String tag;
    public final s0.W_2 topicState;
    public final s0.W_2 tagState;
    public final s0.W_2 noteState;
    public final s0.W_2 searchState;
    public final s0.W_2 saveState;
    public final s0.W_2 loadingState;
    public final java.lang.String token;
    public final s0.W_2 pending;

    public NoteSaveTask(q8.D_2 coroutineScope, app.data.repository.NoteRepository noteRepository, com.altalio.app.data.model.NoteDto noteDto, java.lang.String str, java.lang.String str2, java.lang.String str3, s0.W_2 mutableState, s0.W_2 mutableState2, s0.W_2 mutableState3, s0.W_2 mutableState4, s0.W_2 mutableState5, s0.W_2 mutableState6, java.lang.String str4, s0.W_2 mutableState7, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.api = noteRepository;
        this.note = noteDto;
        this.title = str;
        this.body = str2;
        this.tag = str3;
        this.topicState = mutableState;
        this.tagState = mutableState2;
        this.noteState = mutableState3;
        this.searchState = mutableState4;
        this.saveState = mutableState5;
        this.loadingState = mutableState6;
        this.token = str4;
        this.pending = mutableState7;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                s0.W_2 mutableState = loadingState;
                java.lang.String str = token;
                // loadingState and token follow the five other state holders. Keep this order in
                // step with the coroutine constructor, because all six holders share one type.
                app.notes.ui.LoadNoteCoroutine task = new app.notes.ui.LoadNoteCoroutine(api, note, title, body, tag, topicState, tagState, noteState, searchState, saveState, mutableState, str, null);
                q8.F_2.w(scope, null, null, task, 3);
                // pending becomes null as soon as the coroutine is handed to the scope, whatever
                // that coroutine later does.
                pending.setValue(null);
                return S7.E_2.a;
            default:
                s0.W_2 mutableState2 = loadingState;
                java.lang.String str2 = token;
                app.notes.ui.ToggleArchiveCoroutine task2 = new app.notes.ui.ToggleArchiveCoroutine(api, note, title, body, tag, topicState, tagState, noteState, searchState, saveState, mutableState2, str2, null);
                q8.F_2.w(scope, null, null, task2, 3);
                pending.setValue(null);
                return S7.E_2.a;
        }
    }
}
