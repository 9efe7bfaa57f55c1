/*
 * Supplies a no-argument callback that passes the held message to owner.setRecognitionLanguage and
 * then writes false into visibleState. The constructor only stores its four arguments, and all the
 * work happens in invoke, where either value of kind leads to the same two steps.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearDialogAction implements Function0<Unit> {
    /**
     * Selects a branch in invoke; 0 and any other value both set the language and then clear the
     * flag.
     */
    public final int kind;
    public final RecordingViewModel owner;
    public final String message;
    public final MutableState visibleState;
    public ClearDialogAction(RecordingViewModel recordingViewModel, String str, MutableState mutableState, int i) {
        this.kind = i;
        this.owner = recordingViewModel;
        this.message = str;
        this.visibleState = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                // Runs before the state write, so an exception thrown here leaves visibleState
                // unchanged.
                this.owner.setRecognitionLanguage(message);
                Boolean boolValueOf = Boolean.FALSE;
                visibleState.setValue(boolValueOf);
                return Unit.INSTANCE;
            default:
                this.owner.setRecognitionLanguage(message);
                Boolean boolValueOf2 = Boolean.FALSE;
                visibleState.setValue(boolValueOf2);
                return Unit.INSTANCE;
        }
    }

}
