package app.notes.ui2;

import app.util2.RecordingScreen;
import app.util2.RecordingScreenKt;

/**
 * A kind of 0 renders RecordingContent, and any other value renders ScreenContent. Both receive
 * the same view model, ui state and adjusted flags.
 */
public final class ComposeWrapperFunction implements f8.e_2 {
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
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // The flags value is ORed with 1 before h0 in both branches, and the two branches
                // must stay in step.
                int changedFlags = s0.e_2.h0(flags | 1);
                RecordingScreenKt.RecordingContent(stateA, stateB, composer, changedFlags);
                return S7.E_2.a;
            default:
                int changedFlags2 = s0.e_2.h0(flags | 1);
                RecordingScreen.ScreenContent(stateA, stateB, composer, changedFlags2);
                return S7.E_2.a;
        }
    }

}
