/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and an Integer. The kind field is fixed by whichever constructor ran, and it picks the
 * target. Kind 0 passes a String, five Function0 actions, twelve Function1 handlers and a
 * NoteDetailViewModel to NoteDetailScreenKt.NoteDetailContent. Kind 1 passes nineteen Function0
 * callbacks to SettingsUiKt.SettingsScreen. Fields are typed loosely so both shapes fit, and
 * invoke casts each one back to what its kind stored. Both stored change masks go through
 * RecomposeScopeImplKt.updateChangedFlags on every call, the first one with bit 0 set beforehand.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui3.SettingsUiKt;

/**
 * The first argument must be a Composer and the second an Integer whose value is ignored. Every
 * branch returns Unit.INSTANCE.
 */
public final class ActionDispatchLambda implements Function2 {
    // 0 renders the note detail content, 1 the settings screen.
    public final int kind;
    /**
     * The five Function0 fields hold actions in both kinds, but at different argument positions.
     * Kind 0 passes them 2nd, 3rd, 6th, 14th and 17th to NoteDetailContent, while kind 1 passes
     * them first to fifth to SettingsScreen.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    /**
     * A String in kind 0 and a Function0 in kind 1. NoteDetailContent takes it first, but
     * SettingsScreen takes it sixth.
     */
    public final Object leadingValue;
    /**
     * The twelve handler fields are typed as the base Function. Kind 0 fills them with Function1
     * handlers and kind 1 with Function0 callbacks, and invoke casts to match.
     */
    public final Function firstHandler;
    public final Function secondHandler;
    public final Function thirdHandler;
    public final Function fourthHandler;
    public final Function fifthHandler;
    public final Function sixthHandler;
    public final Function seventhHandler;
    public final Function eighthHandler;
    public final Function ninthHandler;
    public final Function tenthHandler;
    public final Function eleventhHandler;
    public final Function twelfthHandler;
    /**
     * A NoteDetailViewModel in kind 0 and a Function0 in kind 1. In both kinds it is the last
     * argument before the Composer.
     */
    public final Object trailingValue;
    /**
     * The change bitmask of the captured call. Invoke ORs bit 0 into it before conversion.
     */
    public final int changed;
    /**
     * A second change mask, converted without the bit 0 OR and passed as the callee's final
     * argument.
     */
    public final int changedHigh;

    /**
     * Kind 0 constructor. Its parameter order follows NoteDetailContent's argument order, not the
     * field order; for example, thirdAction arrives sixth, after two handlers.
     */
    public ActionDispatchLambda(String leadingValue, Function0 firstAction, Function0 secondAction, Function1 firstHandler, Function1 secondHandler, Function0 thirdAction, Function1 thirdHandler, Function1 fourthHandler, Function1 fifthHandler, Function1 sixthHandler, Function1 seventhHandler, Function1 eighthHandler, Function1 ninthHandler, Function0 fourthAction, Function1 tenthHandler, Function1 eleventhHandler, Function0 fifthAction, Function1 twelfthHandler, NoteDetailViewModel noteDetailViewModel, int changed, int changedHigh) {
        this.kind = 0;
        this.leadingValue = leadingValue;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdAction = thirdAction;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.fifthHandler = fifthHandler;
        this.sixthHandler = sixthHandler;
        this.seventhHandler = seventhHandler;
        this.eighthHandler = eighthHandler;
        this.ninthHandler = ninthHandler;
        this.fourthAction = fourthAction;
        this.tenthHandler = tenthHandler;
        this.eleventhHandler = eleventhHandler;
        this.fifthAction = fifthAction;
        this.twelfthHandler = twelfthHandler;
        // The view model goes into an Object field, and invoke casts it back to
        // NoteDetailViewModel.
        this.trailingValue = noteDetailViewModel;
        this.changed = changed;
        this.changedHigh = changedHigh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the two constructors set kind, so it is always 0 or 1, and the default branch
        // serves kind 1.
        switch (this.kind) {
            case 0:
                // The second argument is only cast to Integer and dereferenced. A non-Integer
                // throws ClassCastException, null throws NullPointerException, and its value is
                // otherwise unused.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set before conversion; for example, a stored 0b110 becomes 0b111 and
                // then goes through updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int highFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
                // In kind 0, the handler fields hold Function1 values and leadingValue holds a
                // String. These casts rely on the kind 0 constructor having filled them.
                Function1 lastHandler = (Function1) this.twelfthHandler;
                NoteDetailViewModel viewModel = (NoteDetailViewModel) this.trailingValue;
                // The argument order mirrors the kind 0 constructor: the String first, the view
                // model last, then the Composer and the two converted masks.
                NoteDetailScreenKt.NoteDetailContent((String) this.leadingValue, this.firstAction, this.secondAction, (Function1) this.firstHandler, (Function1) this.secondHandler, this.thirdAction, (Function1) this.thirdHandler, (Function1) this.fourthHandler, (Function1) this.fifthHandler, (Function1) this.sixthHandler, (Function1) this.seventhHandler, (Function1) this.eighthHandler, (Function1) this.ninthHandler, this.fourthAction, (Function1) this.tenthHandler, (Function1) this.eleventhHandler, this.fifthAction, lastHandler, viewModel, composer, flags, highFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int highFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
                // In kind 1, every field holds an Function0, including leadingValue, twelfthHandler and
                // trailingValue.
                Function0 lastAction = (Function0) this.twelfthHandler;
                Function0 trailingAction = (Function0) this.trailingValue;
                // The arguments go in this order: the five actions, leadingValue, the first to
                // eleventh handler fields, twelfthHandler, then trailingValue. This is exactly the
                // kind 1 constructor's parameter order.
                SettingsUiKt.SettingsScreen(this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (Function0) this.leadingValue, (Function0) this.firstHandler, (Function0) this.secondHandler, (Function0) this.thirdHandler, (Function0) this.fourthHandler, (Function0) this.fifthHandler, (Function0) this.sixthHandler, (Function0) this.seventhHandler, (Function0) this.eighthHandler, (Function0) this.ninthHandler, (Function0) this.tenthHandler, (Function0) this.eleventhHandler, lastAction, trailingAction, composer2, flags2, highFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1 constructor. It stores nineteen Function0 callbacks under the same field names that kind 0
     * uses for other types.
     */
    public ActionDispatchLambda(Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 leadingValue, Function0 firstHandler, Function0 secondHandler, Function0 thirdHandler, Function0 fourthHandler, Function0 fifthHandler, Function0 sixthHandler, Function0 seventhHandler, Function0 eighthHandler, Function0 ninthHandler, Function0 tenthHandler, Function0 eleventhHandler, Function0 twelfthHandler, Function0 trailingValue, int changed, int changedHigh) {
        this.kind = 1;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.leadingValue = leadingValue;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.fifthHandler = fifthHandler;
        this.sixthHandler = sixthHandler;
        this.seventhHandler = seventhHandler;
        this.eighthHandler = eighthHandler;
        this.ninthHandler = ninthHandler;
        this.tenthHandler = tenthHandler;
        this.eleventhHandler = eleventhHandler;
        this.twelfthHandler = twelfthHandler;
        this.trailingValue = trailingValue;
        this.changed = changed;
        this.changedHigh = changedHigh;
    }
}
