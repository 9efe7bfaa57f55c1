/*
 * A zero-argument action that saves the note currently held in noteState by launching a
 * NoteUpdateJob in the captured coroutine scope. The note is read when invoke runs, not when the
 * action is built, so a later change to noteState is picked up. invoke returns as soon as the job
 * is launched and does not wait for it to finish.
 */
package app.ui.note;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;

import app.data.repository.NoteRepository;

import com.altalio.app.data.model.NoteDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveNoteAction implements Function0 {
    public final String $content;
    public final Context $context;
    public final MutableState $draft;
    public final String $noteId;
    public final Function1 $onSaved;
    public final CoroutineScope $scope;
    public final String $tag;
    public final String $title;
    public final MutableState noteState;
    public final NoteRepository repository;

    public SaveNoteAction(String noteId, CoroutineScope scope, MutableState noteState, NoteRepository repository, String title, String content, Function1 onSaved, Context context, String tag, MutableState draft) {
        this.$noteId = noteId;
        this.$scope = scope;
        this.noteState = noteState;
        this.repository = repository;
        this.$title = title;
        this.$content = content;
        this.$onSaved = onSaved;
        this.$context = context;
        this.$tag = tag;
        this.$draft = draft;
    }

    @Override
    public final Object invoke() {
        NoteDto it = (NoteDto) this.noteState.getValue();
        // If no note is loaded, the action does nothing and still returns Unit.
        if (it != null) {
            NoteRepository noteRepository = this.repository;
            String str = this.$title;
            String str2 = this.$noteId;
            String str3 = this.$content;
            Function1 function1 = this.$onSaved;
            Context context = this.$context;
            String str4 = this.$tag;
            CoroutineScope coroutineScope = this.$scope;
            MutableState mutableState = this.$draft;
            MutableState mutableState2 = this.noteState;
            // The job receives the loaded note plus every captured value, including both the draft
            // and note states. The trailing null fills its final constructor argument.
            NoteUpdateJob noteUpdateJob = new NoteUpdateJob(noteRepository, str, it, str2, str3, function1, context, str4, mutableState, mutableState2, null);
            // The job starts at once with the default start mode and no extra context. The
            // returned Job is not kept, so nothing here can cancel or join it.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, noteUpdateJob);
        }
        return Unit.INSTANCE;
    }
}
