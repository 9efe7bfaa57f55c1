/*
 * Continuation object for RecordingViewModel.processRecording. On resume it saves the result in v,
 * sets the sign bit of result, and re-enters processRecording with host and itself. The remaining
 * public fields are not touched here.
 */
package app.notes.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ContinuationOwner extends ContinuationImpl {
    public Object first;
    /**
     * The only field fixed at construction; it is the one real argument passed back on resume.
     */
    public final RecordingViewModel host;
    public String bodyText;
    public Object second;
    public String titleText;
    public Object third;
    public RecordingViewModel owner;
    public int position;
    public int count;
    public int index;
    public int result;
    public List items;
    public Object v;

    public ContinuationOwner(RecordingViewModel recordingViewModel, Continuation continuation) {
        super(continuation);
        this.host = recordingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.v = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.result |= Integer.MIN_VALUE;
        // Every argument other than host and this continuation is null or zero.
        return RecordingViewModel.processRecording(this.host, null, 0, null, null, null, this);
    }

}
