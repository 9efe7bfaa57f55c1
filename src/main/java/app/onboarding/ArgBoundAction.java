/*
 * Packs the arguments of one of seven composable calls into an object that Compose can call again
 * as a Function2 of (Composer, changed). Each constructor stores its arguments in the generic
 * target, extra, flag and callback fields and sets kind. invoke() switches on kind and casts those
 * fields back to the types that the chosen composable needs. The changed flags passed to the
 * composable come from the stored flags field, not from the second invoke argument, so a
 * constructor must store the flags of the original call.
 */
package app.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.data.local.PendingAudioUploadEntity;

import app.legal.AssistantIcon;

import app.util.TopicScreens;

import app.util2.WelcomeComposables;
import app.util2.RecoveryScreenKt;
import app.util2.RecordingScreen;
import app.util2.QrScannerKt;

import com.altalio.app.data.model.NoteDto;

import app.notes.ui2.NoteDetailScreenKt;

import app.util.ShareScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArgBoundAction implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Function0 callback;
    public final Object extra;
    public final int flags;

    /**
     * Builds the kind 4 action for QrScannerKt.ScanCard: target carries the label string and extra
     * carries the content lambda.
     */
    public ArgBoundAction(boolean flag, String target, Function0 callback, ComposableLambdaImpl extra, int flags) {
        this.kind = 4;
        this.flag = flag;
        this.callback = callback;
        this.target = target;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * Takes kind from the caller and suits kinds 3 (RecordingScreen.ActionButton) and 5
     * (ShareActionButton), whose extra is a String; target must be an AssistantIcon for kind 3 or
     * a String for kind 5 to pass the cast in invoke().
     */
    public ArgBoundAction(Object target, String extra, boolean flag, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Builds the kind 1 action for NoteDetailScreenKt.ActionChip, with the icon in target and the
     * chip label in extra.
     */
    public ArgBoundAction(ImageVector target, String extra, Function0 callback, boolean flag, int flags) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.callback = callback;
        this.flag = flag;
        this.flags = flags;
    }

    /**
     * Takes kind from the caller with an untyped extra, which suits kind 0 (extra a Modifier,
     * target an AssignSpeakerContinuation) and the default branch (extra a String, target a
     * NoteDto); a type mismatch throws ClassCastException only when invoke() runs.
     */
    public ArgBoundAction(Object target, boolean flag, Object extra, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Builds the kind 2 action for RecoveryScreenKt.RecoveryItem, where extra is a second
     * Function0 passed after callback.
     */
    public ArgBoundAction(PendingAudioUploadEntity target, boolean flag, Function0 callback, Function0 extra, int flags) {
        this.kind = 2;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
        this.extra = extra;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The changed argument is only cast to Integer, which throws on null or a
                // non-Integer value, and is otherwise ignored; the flags come from this.flags with
                // the lowest bit set and then go through updateChangedFlags, so stored flags of 6
                // become 7 first.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = (Modifier) this.extra;
                Function0 function0 = this.callback;
                WelcomeComposables.WorkspaceOption((AssignSpeakerContinuation) this.target, this.flag, modifier, function0, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 function02 = this.callback;
                boolean enabled = this.flag;
                NoteDetailScreenKt.ActionChip((ImageVector) this.target, (String) this.extra, function02, enabled, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RecoveryScreenKt.RecoveryItem((PendingAudioUploadEntity) this.target, this.flag, this.callback, (Function0) this.extra, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RecordingScreen.ActionButton((AssistantIcon) this.target, (String) this.extra, this.flag, this.callback, composer4, changed4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The double cast accepts only a ComposableLambdaImpl in extra; any other
                // Function2 throws ClassCastException.
                ComposableLambdaImpl content = (ComposableLambdaImpl) ((Function2) this.extra);
                QrScannerKt.ScanCard(this.flag, (String) this.target, this.callback, content, composer5, changed5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed6 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ShareScreenKt.ShareActionButton((String) this.target, (String) this.extra, this.flag, this.callback, composer6, changed6);
                return Unit.INSTANCE;
            // Every kind outside 0 to 5, such as 6 or -1, lands here and renders
            // TopicScreens.NoteCard.
            default:
                Composer composer7 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed7 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TopicScreens.NoteCard((NoteDto) this.target, this.flag, (String) this.extra, this.callback, composer7, changed7);
                return Unit.INSTANCE;
        }
    }
}
