/*
 * Continuation object for ScreenRecordingContent.uploadAudioNote. On resume it stores the incoming
 * result in v, marks stateC, and calls uploadAudioNote again with itself. The other public fields
 * are not set here; they are left for that function to fill and read.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import app.data.repository.NoteRepository;
import app.util2.ScreenRecordingContent;

public final class ContextContinuation extends ContinuationImpl {
    public int count;
    public Context context;
    public MutableState state;
    public Function1 stateA;
    public MutableState stateB;
    public int stateC;
    public NoteRepository noteHolder;
    public Object owner;
    public String id;
    public int index;
    /**
     * Holds the latest result passed to invokeSuspend.
     */
    public Object v;

    public ContextContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.v = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.stateC |= Integer.MIN_VALUE;
        // Every argument except this continuation is null or zero.
        return ScreenRecordingContent.uploadAudioNote(null, null, null, null, null, null, 0, this);
    }

}
