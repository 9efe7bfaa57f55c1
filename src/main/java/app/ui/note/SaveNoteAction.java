package app.ui.note;

import android.content.Context;

import app.data.repository.NoteRepository;

import com.altalio.app.data.model.NoteDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler. The note is read from noteState when the handler is invoked, not when the action
 * is built.
 */
public final class SaveNoteAction implements Function0 {
    public final String $content;
    public final Context $context;
    public final s0.W_2 $draft;
    public final String $noteId;
    public final f8.c_2 $onSaved;
    public final q8.D_2 $scope;
    public final String $tag;
    public final String $title;
    public final s0.W_2 noteState;
    public final NoteRepository repository;

    public SaveNoteAction(String noteId, v8.e_2 scope, s0.W_2 noteState, NoteRepository repository, String title, String content, f8.c_2 onSaved, Context context, String tag, s0.W_2 draft) {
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
        // When no note is loaded, nothing is launched and the call still returns Unit.
        if (it != null) {
            NoteRepository noteRepository = this.repository;
            String str = this.$title;
            String str2 = this.$noteId;
            String str3 = this.$content;
            f8.c_2 function1 = this.$onSaved;
            Context context = this.$context;
            String str4 = this.$tag;
            q8.D_2 coroutineScope = this.$scope;
            s0.W_2 mutableState = this.$draft;
            s0.W_2 mutableState2 = this.noteState;
            // The job gets the snapshot read above, both state holders, the tag and onSaved, all
            // passed as they are.
            NoteUpdateJob noteUpdateJob = new NoteUpdateJob(noteRepository, str, it, str2, str3, function1, context, str4, mutableState, mutableState2, null);
            q8.F_2.w(coroutineScope, null, null, noteUpdateJob, 3);
        }
        return Unit.INSTANCE;
    }
}
