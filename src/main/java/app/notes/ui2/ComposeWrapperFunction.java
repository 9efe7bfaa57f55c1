/*
 * Re-runs a screen composable with a stored RecordingViewModel and RecordUiState when called with
 * a Composer. kind 0 selects RecordingScreenKt.RecordingContent and any other value selects
 * RecordingScreen.ScreenContent; both receive the same two objects.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util2.RecordingScreen;
import app.util2.RecordingScreenKt;

public final class ComposeWrapperFunction implements Function2 {
    /**
     * Set from the constructor's last argument, which comes after flags; the two ints can be
     * swapped at a call site without any compile error.
     */
    public final int kind;
    public final RecordingViewModel stateA;
    public final RecordUiState stateB;
    public final int flags;
    public ComposeWrapperFunction(RecordingViewModel recordingViewModel, RecordUiState recordUiState, int i, int i2) {
        this.kind = i2;
        this.stateA = recordingViewModel;
        this.stateB = recordUiState;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // The stored flags with the lowest bit set, so 4 becomes 5, are run through
                // updateChangedFlags.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                RecordingScreenKt.RecordingContent(stateA, stateB, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                RecordingScreen.ScreenContent(stateA, stateB, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }

}
