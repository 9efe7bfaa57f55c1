/*
 * Resets a Compose state and then runs a follow-up callback, as a no-argument action. Kind 0
 * writes null. Kinds 1–11 use NoteListScreenKt.setStateValue, 12–15 use
 * AttachmentsScreenKt.setBooleanState and 19–22 use BlockEditorKt.setExpanded, each with false.
 * Kinds 16–18 and any other kind call setValue(Boolean.FALSE) directly. Every branch writes the
 * state before action runs, so a callback that reads the state sees the reset value.
 */
package app.legal;

import kotlin.jvm.functions.Function0;

import app.util2.AttachmentsScreenKt;
import app.util2.NoteListScreenKt;

import app.ui.note.NoteDetailScreenKt;

import blockeditor.BlockEditorKt;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import java.util.List;
import java.util.Set;

// 重置状态后调用回调。
public final class ResetStateAction implements Function0 {
    // 0=把状态置为 null；其他=把布尔状态置为 false。
    public final int kind;
    public final Function0 action;
    public final MutableState state;

    /**
     * Arguments are callback, state, kind. Kind changes only how the state is reset, because
     * action is invoked the same way in every branch.
     */
    public ResetStateAction(Function0 function0, MutableState mutableState, int kind) {
        this.kind = kind;
        this.action = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Unit and both fields are read into locals once so that every branch can reuse them.
        Unit unit = Unit.INSTANCE;
        Function0 action = this.action;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0:
                // Case 0 is the only branch that stores null rather than false, so a state reset
                // through this kind must hold a nullable type.
                Set exemptRoutes = LegalConsentKt.exemptRoutes;
                mutableState.setValue(null);
                action.invoke();
                return unit;
            case 1:
                // Kinds 1 through 11 share this exact body: the state is set to false through the
                // NoteListScreenKt helper, then action runs.
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 2:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 3:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 4:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 5:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 6:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 7:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 8:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 9:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 10:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 11:
                NoteListScreenKt.setStateValue(mutableState, false);
                action.invoke();
                return unit;
            case 12:
                // Kinds 12 through 15 do the same through the AttachmentsScreenKt helper, passing
                // false.
                AttachmentsScreenKt.setBooleanState(mutableState, false);
                action.invoke();
                return unit;
            case 13:
                AttachmentsScreenKt.setBooleanState(mutableState, false);
                action.invoke();
                return unit;
            case 14:
                AttachmentsScreenKt.setBooleanState(mutableState, false);
                action.invoke();
                return unit;
            case 15:
                AttachmentsScreenKt.setBooleanState(mutableState, false);
                action.invoke();
                return unit;
            case 16:
                // Kinds 16, 17 and 18 skip any helper and call setValue with Boolean.FALSE on the
                // MutableState itself.
                Boolean hidden = Boolean.FALSE;
                mutableState.setValue(hidden);
                action.invoke();
                return unit;
            case 17:
                List LANGUAGES = NoteDetailScreenKt.LANGUAGES;
                Boolean hidden2 = Boolean.FALSE;
                mutableState.setValue(hidden2);
                action.invoke();
                return unit;
            case 18:
                Boolean expanded = Boolean.FALSE;
                mutableState.setValue(expanded);
                action.invoke();
                return unit;
            case 19:
                // Kinds 19 through 22 pass false to BlockEditorKt.setExpanded instead.
                BlockEditorKt.setExpanded(mutableState, false);
                action.invoke();
                return unit;
            case 20:
                BlockEditorKt.setExpanded(mutableState, false);
                action.invoke();
                return unit;
            case 21:
                BlockEditorKt.setExpanded(mutableState, false);
                action.invoke();
                return unit;
            case 22:
                BlockEditorKt.setExpanded(mutableState, false);
                action.invoke();
                return unit;
            // Any kind below 0 or above 22 lands here and behaves exactly like kinds 16 to 18.
            default:
                Boolean value = Boolean.FALSE;
                mutableState.setValue(value);
                action.invoke();
                return unit;
        }
    }
}
