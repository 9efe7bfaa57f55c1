/*
 * Continuation object for NoteDetailScreenKt.ensureNoteSynced. On resume it stores the result in
 * v, sets the sign bit of state, and calls ensureNoteSynced again with null for all twelve
 * ordinary arguments and itself as the continuation. The state holder, context and note fields are
 * public and are not set here.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

import com.altalio.app.data.model.NoteDto;

public final class NoteSaveContinuation extends ContinuationImpl {
    public MutableState bodyState;
    public Context context;
    public NoteDto note;
    public MutableState dateState;
    public MutableState folderState;
    public Object owner;
    public int state;
    public MutableState tagsState;
    public MutableState titleState;
    public MutableState otherState;
    public Object v;

    public NoteSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.v = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.state |= Integer.MIN_VALUE;
        return NoteDetailScreenKt.ensureNoteSynced(null, null, null, null, null, null, null, null, null, null, null, null, this);
    }

}
