/*
 * Composes an action sheet by building three callbacks, keeping each in the composer's remembered
 * slots, and passing them to RecordingScreenKt.ActionSheet. The first, an ActionRunner, gets the
 * title, body and folder states together with context, two launchers and the view model. The
 * second wraps shareLauncher and titleState, and the third pairs titleState with tagState. Slots
 * are read in a fixed order inside replace groups, so each callback is kept across recompositions
 * until one of its checked inputs changes.
 */
package app.notes.ui2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import android.content.Context;

import app.auth.MutableStateAction;
import app.navigation.UiActionLambda;
import app.ui.notes.ActionRunner;
import app.util2.RecordingScreenKt;
import compose.ComposeHelpers;

public final class ComposeScreenFunction implements Function2 {
    public final Context context;
    public final ActivityResultLauncher launcher;
    public final RecordingViewModel owner;
    public final ActivityResultLauncher pickerLauncher;
    public final ActivityResultLauncher shareLauncher;
    public final MutableState titleState;
    public final MutableState bodyState;
    public final MutableState folderState;
    public final MutableState tagState;
    public ComposeScreenFunction(Context context, ActivityResultLauncher launcher, RecordingViewModel recordingViewModel, ActivityResultLauncher pickerLauncher, ActivityResultLauncher shareLauncher, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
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
        Composer composer = (Composer) obj;
        // When the low two bits of the second argument equal 2 and composer.getSkipping() returns true, only
        // composer.skipToGroupEnd() runs and no callback is built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(2044148108);
            // Bitwise | rather than || makes all four changedInstance checks run on every pass;
            // each check reads and updates its own slot, and short-circuiting would skip slots and
            // misalign the ones read after it.
            boolean z = composer.changedInstance(this.context) | composer.changedInstance(this.launcher) | composer.changedInstance(this.owner) | composer.changedInstance(this.pickerLauncher);
            // Returns the value stored in the next slot, which holds the ActionRunner once it has
            // been built.
            Object objP = composer.rememberedValue();
            s0.Q_2 composerEmpty2 = Composer.Companion.getEmpty();
            // The ActionRunner is rebuilt only when context, launcher, owner or pickerLauncher
            // report a change through i(), or when the slot still holds Composer.Companion.getEmpty(). The state
            // holders are not checked.
            if (z || objP == composerEmpty2) {
                ActivityResultLauncher launcher = this.launcher;
                MutableState mutableState = this.bodyState;
                MutableState mutableState2 = this.titleState;
                Context context = this.context;
                ActivityResultLauncher pickerLauncher = this.pickerLauncher;
                MutableState folderState = this.folderState;
                RecordingViewModel owner = this.owner;
                // Built from the values captured in this object's fields; tagState and
                // shareLauncher are not passed to it.
                objP = new ActionRunner(mutableState2, context, pickerLauncher, launcher, mutableState, folderState, owner);
                composer.updateRememberedValue(objP);
            }
            // The cast relies on this slot being written only with the ActionRunner built above.
            Function0 function0 = (Function0) objP;
            // Closes the first group before the second opens; each startReplaceGroup must be
            // matched by one endReplaceGroup.
            composer.endReplaceGroup();
            composer.startReplaceGroup(2044152895);
            ActivityResultLauncher shareLauncher = this.shareLauncher;
            // Only shareLauncher is compared here, so a new titleState instance on its own does
            // not rebuild this callback.
            boolean zI = composer.changedInstance(shareLauncher);
            Object objP2 = composer.rememberedValue();
            MutableState titleState = this.titleState;
            if (zI || objP2 == composerEmpty2) {
                objP2 = new UiActionLambda(shareLauncher, 23, titleState);
                composer.updateRememberedValue(objP2);
            }
            Function0 function02 = (Function0) objP2;
            // No inputs are compared for this value, so once stored it is reused on every later
            // pass even if titleState or tagState are replaced.
            Object objF = ComposeHelpers.nextRememberedValue(2044158159, composer, false);
            if (objF == composerEmpty2) {
                MutableState tagState = this.tagState;
                objF = new MutableStateAction(titleState, tagState, 8);
                composer.updateRememberedValue(objF);
            }
            // The group opened before the share callback closes only here, after the third value
            // has been resolved.
            composer.endReplaceGroup();
            // The callbacks go in the order runner, share, tag action, followed by the composer
            // and a fixed flag value.
            RecordingScreenKt.ActionSheet(function0, function02, (Function0) objF, composer, 384);
        }
        return Unit.INSTANCE;
    }

}
