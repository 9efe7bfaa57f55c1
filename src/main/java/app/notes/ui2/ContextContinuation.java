package app.notes.ui2;

import android.content.Context;

import app.data.repository.NoteRepository;
import app.util2.ScreenRecordingContent;

/**
 * Keeps the values uploadAudioNote needs across a suspension. The resume flag lives in stateC, not
 * in count or index.
 */
public final class ContextContinuation extends Y7.c_2 {
    public int count;
    public Context context;
    public s0.W_2 state;
    public f8.c_2 stateA;
    public s0.W_2 stateB;
    public int stateC;
    public NoteRepository noteHolder;
    public Object owner;
    public String id;
    public int index;
    public Object v;

    public ContextContinuation(W7.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.v = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.stateC |= Integer.MIN_VALUE;
        // On resume every argument except this continuation is null or zero.
        return ScreenRecordingContent.uploadAudioNote(null, null, null, null, null, null, 0, this);
    }

}
