/*
 * Restart block for composables that take a single callback, the Composer and a changed mask.
 * actionIndex picks the composable. Each branch passes the stored callback with a mask built from
 * changedFlags, then returns Unit. The int that Compose passes in is not used for the mask.
 */
package app.billing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.calendar.ui.CalendarScreenKt;
import app.legal.AssistantIcon;
import app.notes.ui2.NoteDetailScreenKt;
import app.util.BillingScreensKt;
import app.util.SubscriptionUi;
import app.util2.DocumentComponentsKt;
import app.util2.InviteStatsScreenKt;
import app.util2.PermissionScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenActionLambda implements Function2 {
    // selects which composable is invoked
    public final int actionIndex;
    public final Function0 callback;
    public final int changedFlags;

    /**
     * Fixes actionIndex to 8, which no case matches, so these instances always take the default
     * branch and render RefreshButton.
     */
    public ScreenActionLambda(Function0 function0, int i) {
        this.actionIndex = 8;
        AssistantIcon assistantIcon = AssistantIcon.Refresh;
        this.callback = function0;
        this.changedFlags = i;
    }

    /**
     * The arguments are the mask, then the index, then the callback. Swapping the two ints would
     * pick a different composable.
     */
    public ScreenActionLambda(int changedFlags, int i, Function0 function0) {
        this.actionIndex = i;
        this.callback = function0;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return invoke((Composer) obj, ((Integer) obj2).intValue());
    }

    /**
     * Branches 4 to 6 reuse the parameter i for the adjusted mask, while the others use a local
     * variable. The value the composable receives is the same either way.
     */
    private Object invoke(Composer composer, int i) {
        int updateChangedFlags;
        switch (this.actionIndex) {
            case 0:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BillingScreensKt.showBillingScreen(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SubscriptionUi.PlanSelector(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SubscriptionUi.ActionButton(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InviteStatsScreenKt.InviteStatsScreen(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DocumentComponentsKt.ActionButton(this.callback, composer, i);
                return Unit.INSTANCE;
            case 5:
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PermissionScreensKt.PermissionScreen(this.callback, composer, i);
                return Unit.INSTANCE;
            case 6:
                i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NoteDetailScreenKt.CloseButton(this.callback, composer, i);
                return Unit.INSTANCE;
            case 7:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                U0.c_2.a(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Any index above 7, including the fixed 8 from the first constructor, lands here.
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CalendarScreenKt.RefreshButton(this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

}
