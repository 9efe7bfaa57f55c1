/*
 * Packs the arguments of one of six composables into a Function2 that Compose can call back with a
 * Composer and an int, so one class serves as the restart block for several screens. A constructor
 * stores up to three objects and two ints, and actionIndex decides at call time which composable
 * gets them, with which casts and in what order. The generic invoke unboxes the Integer and hands
 * off to the private overload, which adjusts a stored mask with updateChangedFlags, calls the
 * chosen composable and returns Unit.
 */
package app.billing;

import kotlin.Function;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

import android.net.Uri;

import app.legal.NoteComponents;
import app.util.BillingScreensKt;
import app.util.LocationComponents;
import app.util.TopicScreens;
import app.util2.ImportPickerKt;

import com.altalio.app.data.model.TopicDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    // selects which composable is invoked
    public final int actionIndex;
    public final Object first;
    public final Object second;
    public final int changedFlags;
    public final int startFlags;
    public final Object third;

    /**
     * Matches the argument order of showPurchaseSection (case 0) and TopicRow (default): obj goes
     * to second, i to startFlags, and the two callbacks to third and first. The last argument
     * picks the mode.
     */
    public ActionLambda(Object obj, int i, Function0 function0, Function0 function02, int i2, int i3) {
        this.actionIndex = i3;
        this.second = obj;
        this.startFlags = i;
        this.third = function0;
        this.first = function02;
        this.changedFlags = i2;
    }

    /**
     * Serves cases 1, 3 and 4, where the String comes first. In those cases startFlags is the mask
     * that gets adjusted, and changedFlags is passed unchanged as the composable's last int.
     */
    public ActionLambda(String str, Object obj, Function function, int startFlags, int changedFlags, int actionIndex) {
        this.actionIndex = actionIndex;
        this.second = str;
        this.third = obj;
        this.first = function;
        this.startFlags = startFlags;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixed to case 2 for NoteLabel, whose leading int argument is i, not a mask.
     */
    public ActionLambda(int i, Modifier modifier, a1.l_2 baselineJson, String str, int i2) {
        this.actionIndex = 2;
        this.startFlags = i;
        this.third = modifier;
        this.first = baselineJson;
        this.second = str;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless Compose passes a Composer and an Integer. The unboxed
        // int is not read afterwards, because each branch builds its mask from the captured
        // fields.
        return invoke((Composer) obj, ((Integer) obj2).intValue());
    }

    private Object invoke(Composer composer, int i) {
        int updateChangedFlags;
        switch (this.actionIndex) {
            case 0:
                // ORing 1 sets the lowest bit before updateChangedFlags rewrites the mask for the
                // restarted call, so a stored 6 becomes 7 first.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BillingScreensKt.showPurchaseSection((String) this.second, this.startFlags, (Function0) this.third, (Function0) this.first, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.startFlags | 1);
                LocationComponents.LocationField((String) this.second, (Function0) this.third, (Function2) this.first, composer, updateChangedFlags, this.changedFlags);
                return Unit.INSTANCE;
            case 2:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NoteComponents.NoteLabel(this.startFlags, (Modifier) this.third, (a1.l_2) this.first, (String) this.second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.startFlags | 1);
                ImportPickerKt.TextImportSection((String) this.second, (Function1) this.third, (Function1) this.first, composer, updateChangedFlags, this.changedFlags);
                return Unit.INSTANCE;
            case 4:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.startFlags | 1);
                ImportPickerKt.UriImportField((String) this.second, (Uri) this.third, (Function1) this.first, composer, updateChangedFlags, this.changedFlags);
                return Unit.INSTANCE;
            // Any actionIndex outside 0 to 4 lands here, so an unexpected index renders TopicRow
            // and casts second to TopicDto.
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                TopicScreens.TopicRow((TopicDto) this.second, this.startFlags, (Function0) this.third, (Function0) this.first, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

}
