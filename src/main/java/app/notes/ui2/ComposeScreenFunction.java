package app.notes.ui2;

import android.content.Context;

import app.auth.MutableStateAction;
import app.navigation.UiActionLambda;
import app.ui.notes.ActionRunner;
import app.util2.RecordingScreenKt;
import compose.ComposeHelpers;

/**
 * Builds the three ActionSheet callbacks and reuses cached instances between calls.
 */
public final class ComposeScreenFunction implements f8.e_2 {
    public final Context context;
    public final d.h_2 launcher;
    public final RecordingViewModel owner;
    public final d.h_2 pickerLauncher;
    public final d.h_2 shareLauncher;
    public final s0.W_2 titleState;
    public final s0.W_2 bodyState;
    public final s0.W_2 folderState;
    public final s0.W_2 tagState;
    public ComposeScreenFunction(Context context, d.h_2 launcher, RecordingViewModel recordingViewModel, d.h_2 pickerLauncher, d.h_2 shareLauncher, s0.W_2 mutableState, s0.W_2 mutableState2, s0.W_2 mutableState3, s0.W_2 mutableState4) {
        this.context = context;
        this.launcher = launcher;
        this.owner = recordingViewModel;
        this.pickerLauncher = pickerLauncher;
        this.shareLauncher = shareLauncher;
        this.titleState = mutableState;
        this.bodyState = mutableState2;
        this.folderState = mutableState3;
        this.tagState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s0.q_2 composer = (s0.q_2) obj;
        // When the low two bits of the second argument equal 2 and composer.F() returns true, only
        // composer.U() runs and no callback is built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.F()) {
            composer.U();
        } else {
            // Each a0 call is closed by an r(false) below, and the pairs must stay intact when
            // code is moved.
            composer.a0(2044148108);
            boolean z = composer.i(this.context) | composer.i(this.launcher) | composer.i(this.owner) | composer.i(this.pickerLauncher);
            Object objP = composer.P();
            s0.Q_2 composerEmpty2 = s0.n_2.a;
            // The ActionRunner is rebuilt only when context, launcher, owner or pickerLauncher
            // report a change through i(), or when the slot still holds s0.n_2.a. The state
            // holders are not checked.
            if (z || objP == composerEmpty2) {
                d.h_2 launcher = this.launcher;
                s0.W_2 mutableState = this.bodyState;
                s0.W_2 mutableState2 = this.titleState;
                Context context = this.context;
                d.h_2 pickerLauncher = this.pickerLauncher;
                s0.W_2 folderState = this.folderState;
                RecordingViewModel owner = this.owner;
                objP = new ActionRunner(mutableState2, context, pickerLauncher, launcher, mutableState, folderState, owner);
                composer.k0(objP);
            }
            f8.a function0 = (f8.a) objP;
            composer.r(false);
            composer.a0(2044152895);
            d.h_2 shareLauncher = this.shareLauncher;
            boolean zI = composer.i(shareLauncher);
            Object objP2 = composer.P();
            s0.W_2 titleState = this.titleState;
            // The share action depends on shareLauncher alone.
            if (zI || objP2 == composerEmpty2) {
                objP2 = new UiActionLambda(shareLauncher, 23, titleState);
                composer.k0(objP2);
            }
            f8.a function02 = (f8.a) objP2;
            Object objF = ComposeHelpers.nextRememberedValue(2044158159, composer, false);
            // This callback is created once, when the slot is empty, and is never rebuilt. It
            // keeps the first titleState and tagState it saw.
            if (objF == composerEmpty2) {
                s0.W_2 tagState = this.tagState;
                objF = new MutableStateAction(titleState, tagState, 8);
                composer.k0(objF);
            }
            composer.r(false);
            RecordingScreenKt.ActionSheet(function0, function02, (f8.a) objF, composer, 384);
        }
        return S7.E_2.a;
    }

}
