/*
 * No-argument action that launches a note coroutine in the captured scope and then clears pending.
 * Kind 0 builds a LoadNoteCoroutine and any other kind builds a ToggleArchiveCoroutine. Both
 * receive the same repository, note, three strings, six MutableState holders and token, in the
 * same order. invoke returns without waiting for the coroutine to finish.
 */
package app.notes.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class NoteSaveTask implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final app.data.repository.NoteRepository api;
    public final com.altalio.app.data.model.NoteDto note;
    public final java.lang.String title;
    public final java.lang.String body;
    public final java.lang.String tag;
    /**
     * topicState through loadingState are never read in this class. They are only forwarded to
     * whichever coroutine invoke launches.
     */
    public final MutableState topicState;
    public final MutableState tagState;
    public final MutableState noteState;
    public final MutableState searchState;
    public final MutableState saveState;
    public final MutableState loadingState;
    public final java.lang.String token;
    /**
     * Not handed to either coroutine. invoke sets it to null itself after launching.
     */
    public final MutableState pending;

    public NoteSaveTask(CoroutineScope coroutineScope, app.data.repository.NoteRepository noteRepository, com.altalio.app.data.model.NoteDto noteDto, java.lang.String str, java.lang.String str2, java.lang.String str3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, java.lang.String str4, MutableState mutableState7, int i) {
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
                MutableState mutableState = loadingState;
                java.lang.String str = token;
                app.notes.ui.LoadNoteCoroutine task = new app.notes.ui.LoadNoteCoroutine(api, note, title, body, tag, topicState, tagState, noteState, searchState, saveState, mutableState, str, null);
                // launch returns once the coroutine has been started or scheduled, so pending is
                // cleared without waiting for the coroutine's work to finish. A null pending does
                // not mean that work is done.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                pending.setValue(null);
                return Unit.INSTANCE;
            // Every kind other than 0 takes this branch, so kind 1 and any larger value both
            // launch ToggleArchiveCoroutine.
            default:
                MutableState mutableState2 = loadingState;
                java.lang.String str2 = token;
                app.notes.ui.ToggleArchiveCoroutine task2 = new app.notes.ui.ToggleArchiveCoroutine(api, note, title, body, tag, topicState, tagState, noteState, searchState, saveState, mutableState2, str2, null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task2);
                pending.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
