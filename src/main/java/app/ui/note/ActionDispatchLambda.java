package app.ui.note;

import app.ui3.SettingsUiKt;

/**
 * One class serves two screens. The constructor used fixes kind, and kind fixes how the loosely
 * typed fields are cast in invoke.
 */
public final class ActionDispatchLambda implements f8.e_2 {
    // 0 renders the note detail content, 1 the settings screen.
    public final int kind;
    public final f8.a firstAction;
    public final f8.a secondAction;
    public final f8.a thirdAction;
    public final f8.a fourthAction;
    public final f8.a fifthAction;
    public final Object leadingValue;
    public final S7.f_2 firstHandler;
    public final S7.f_2 secondHandler;
    public final S7.f_2 thirdHandler;
    public final S7.f_2 fourthHandler;
    public final S7.f_2 fifthHandler;
    public final S7.f_2 sixthHandler;
    public final S7.f_2 seventhHandler;
    public final S7.f_2 eighthHandler;
    public final S7.f_2 ninthHandler;
    public final S7.f_2 tenthHandler;
    public final S7.f_2 eleventhHandler;
    public final S7.f_2 twelfthHandler;
    public final Object trailingValue;
    public final int changed;
    public final int changedHigh;

    /**
     * Parameters follow the exact order NoteDetailContent takes them, and trailingValue holds the
     * view model. Adding or moving an argument must change both places.
     */
    public ActionDispatchLambda(String leadingValue, f8.a firstAction, f8.a secondAction, f8.c_2 firstHandler, f8.c_2 secondHandler, f8.a thirdAction, f8.c_2 thirdHandler, f8.c_2 fourthHandler, f8.c_2 fifthHandler, f8.c_2 sixthHandler, f8.c_2 seventhHandler, f8.c_2 eighthHandler, f8.c_2 ninthHandler, f8.a fourthAction, f8.c_2 tenthHandler, f8.c_2 eleventhHandler, f8.a fifthAction, f8.c_2 twelfthHandler, NoteDetailViewModel noteDetailViewModel, int changed, int changedHigh) {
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
        this.trailingValue = noteDetailViewModel;
        this.changed = changed;
        this.changedHigh = changedHigh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                s0.q_2 composer = (s0.q_2) obj;
                ((Integer) obj2).getClass();
                int flags = s0.e_2.h0(this.changed | 1);
                // changedHigh is passed without forcing its lowest bit, unlike changed.
                int highFlags = s0.e_2.h0(this.changedHigh);
                // In kind 0, the handler fields hold f8.c_2 values and leadingValue holds a
                // String. These casts rely on the kind 0 constructor having filled them.
                f8.c_2 lastHandler = (f8.c_2) this.twelfthHandler;
                NoteDetailViewModel viewModel = (NoteDetailViewModel) this.trailingValue;
                NoteDetailScreenKt.NoteDetailContent((String) this.leadingValue, this.firstAction, this.secondAction, (f8.c_2) this.firstHandler, (f8.c_2) this.secondHandler, this.thirdAction, (f8.c_2) this.thirdHandler, (f8.c_2) this.fourthHandler, (f8.c_2) this.fifthHandler, (f8.c_2) this.sixthHandler, (f8.c_2) this.seventhHandler, (f8.c_2) this.eighthHandler, (f8.c_2) this.ninthHandler, this.fourthAction, (f8.c_2) this.tenthHandler, (f8.c_2) this.eleventhHandler, this.fifthAction, lastHandler, viewModel, composer, flags, highFlags);
                return S7.E_2.a;
            default:
                s0.q_2 composer2 = (s0.q_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = s0.e_2.h0(this.changed | 1);
                int highFlags2 = s0.e_2.h0(this.changedHigh);
                // In kind 1, every field holds an f8.a, including leadingValue, twelfthHandler and
                // trailingValue.
                f8.a lastAction = (f8.a) this.twelfthHandler;
                f8.a trailingAction = (f8.a) this.trailingValue;
                // The five actions come before leadingValue here. This matches the kind 1
                // constructor's parameter order, not the field declaration order.
                SettingsUiKt.SettingsScreen(this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, (f8.a) this.leadingValue, (f8.a) this.firstHandler, (f8.a) this.secondHandler, (f8.a) this.thirdHandler, (f8.a) this.fourthHandler, (f8.a) this.fifthHandler, (f8.a) this.sixthHandler, (f8.a) this.seventhHandler, (f8.a) this.eighthHandler, (f8.a) this.ninthHandler, (f8.a) this.tenthHandler, (f8.a) this.eleventhHandler, lastAction, trailingAction, composer2, flags2, highFlags2);
                return S7.E_2.a;
        }
    }

    /**
     * Kind 1 constructor. It stores nineteen f8.a callbacks under the same field names that kind 0
     * uses for other types.
     */
    public ActionDispatchLambda(f8.a firstAction, f8.a secondAction, f8.a thirdAction, f8.a fourthAction, f8.a fifthAction, f8.a leadingValue, f8.a firstHandler, f8.a secondHandler, f8.a thirdHandler, f8.a fourthHandler, f8.a fifthHandler, f8.a sixthHandler, f8.a seventhHandler, f8.a eighthHandler, f8.a ninthHandler, f8.a tenthHandler, f8.a eleventhHandler, f8.a twelfthHandler, f8.a trailingValue, int changed, int changedHigh) {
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
