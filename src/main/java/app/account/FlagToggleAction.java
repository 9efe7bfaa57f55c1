package app.account;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.RegisterScreen;
import app.util.AudioPlayerUi;

/**
 * Kind decides the value written to the single state, so the state's type has to match the kind
 * used.
 */
public final class FlagToggleAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public FlagToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                mutableState.setValue(false);
                break;
            case 1:
                // Kinds 1, 3, 4 and 5 flip a Boolean. The state must already hold a non-null
                // Boolean, or unboxing throws.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 2:
                mutableState.setValue(null);
                break;
            case 3:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 4:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 5:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 6:
                mutableState.setValue(false);
                break;
            case 7:
                // Kinds 7, 8 and 11 to 13 write strings, so the state holds a String for those
                // kinds.
                mutableState.setValue("now");
                break;
            case 8:
                mutableState.setValue("later");
                break;
            case 9:
                // Kinds 9 and 14 read the current flag through helper readers instead of a direct
                // cast.
                mutableState.setValue(Boolean.valueOf(!RegisterScreen.readBoolean(mutableState)));
                break;
            case 10:
                mutableState.setValue(false);
                break;
            case 11:
                mutableState.setValue("high");
                break;
            case 12:
                mutableState.setValue("low");
                break;
            case 13:
                mutableState.setValue("medium");
                break;
            case 14:
                mutableState.setValue(Boolean.valueOf(!AudioPlayerUi.readBoolean(mutableState)));
                break;
            // Any kind above 14 behaves like kind 2 and writes null.
            default:
                mutableState.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
