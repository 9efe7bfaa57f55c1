/*
 * Supplies a no-argument callback that submits the text held in inputState to owner.addManualNote,
 * then resets inputState to an empty string and writes false into flagState. Both branches of the
 * kind switch run these steps in the same order.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearInputAction implements Function0<Unit> {
    public final int kind;
    public final RecordingViewModel owner;
    public final MutableState inputState;
    public final MutableState flagState;
    public ClearInputAction(RecordingViewModel recordingViewModel, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.owner = recordingViewModel;
        this.inputState = mutableState;
        this.flagState = mutableState2;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                MutableState state = this.inputState;
                // The value is read before the reset below; reversing the two would hand
                // addManualNote the empty string. The cast throws ClassCastException if the state
                // holds anything other than a String.
                String str = (String) state.getValue();
                // If addManualNote throws, neither state is reset, so the typed text stays in
                // place.
                this.owner.addManualNote(str);
                state.setValue("");
                Boolean boolValueOf = Boolean.FALSE;
                this.flagState.setValue(boolValueOf);
                return Unit.INSTANCE;
            default:
                MutableState state2 = this.inputState;
                String str2 = (String) state2.getValue();
                this.owner.addManualNote(str2);
                state2.setValue("");
                Boolean boolValueOf2 = Boolean.FALSE;
                this.flagState.setValue(boolValueOf2);
                return Unit.INSTANCE;
        }
    }

}
