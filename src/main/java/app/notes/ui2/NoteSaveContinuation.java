package app.notes.ui2;

import android.content.Context;

import com.altalio.app.data.model.NoteDto;

/**
 * Holds the values ensureNoteSynced keeps across a suspension. The field v receives the result
 * passed in on resume.
 */
public final class NoteSaveContinuation extends Y7.c_2 {
    public s0.W_2 bodyState;
    public Context context;
    public NoteDto note;
    public s0.W_2 dateState;
    public s0.W_2 folderState;
    public Object owner;
    public int state;
    public s0.W_2 tagsState;
    public s0.W_2 titleState;
    public s0.W_2 otherState;
    public Object v;

    public NoteSaveContinuation(W7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.v = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.state |= Integer.MIN_VALUE;
        // On resume only this continuation carries data, and every other argument is null.
        return NoteDetailScreenKt.ensureNoteSynced(null, null, null, null, null, null, null, null, null, null, null, null, this);
    }

}
