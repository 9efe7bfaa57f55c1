package app.account;

import app.data.repository.NoteRepository;
import app.ocr.ScanPageJob;
import app.storage.NoteSupportKt;
import app.calendar.ui.CreateTodoAction;

import android.content.Context;

import java.io.File;

/**
 * One action object serves three setup flows. The constructor that ran fixes kind, and kind picks
 * the branch in invoke.
 */
public final class SetupActions implements f8.a {
    public final int kind;
    public final Context context;
    public final q8.D_2 scope;
    public final s0.W_2 inputState;
    public final s0.W_2 errorState;
    public final s0.W_2 pageIdState;
    public final s0.W_2 draftState;
    public final NoteRepository repository;
    public final s0.W_2 firstExtraState;
    public final s0.W_2 secondExtraState;
    public final s0.W_2 thirdExtraState;
    public final Object extra;

    /**
     * This constructor gives kind 0. The three constructors take their parameters in different
     * orders, so match arguments by name, not by position.
     */
    public SetupActions(NoteRepository repository, Context context, s0.W_2 inputState, s0.W_2 errorState, s0.W_2 pageIdState, s0.W_2 draftState, s0.W_2 firstExtraState, s0.W_2 secondExtraState, s0.W_2 thirdExtraState, s0.W_2 extra, v8.e_2 scope) {
        kind = 0;
        this.context = context;
        this.scope = scope;
        this.inputState = inputState;
        this.errorState = errorState;
        this.pageIdState = pageIdState;
        this.draftState = draftState;
        this.repository = repository;
        this.firstExtraState = firstExtraState;
        this.secondExtraState = secondExtraState;
        this.thirdExtraState = thirdExtraState;
        this.extra = extra;
    }

    public SetupActions(Context context, q8.D_2 scope, s0.W_2 inputState, s0.W_2 errorState, NoteRepository repository, s0.W_2 pageIdState, s0.W_2 draftState, s0.W_2 firstExtraState, s0.W_2 secondExtraState, s0.W_2 thirdExtraState, s0.W_2 extra) {
        kind = 1;
        this.context = context;
        this.scope = scope;
        this.inputState = inputState;
        this.errorState = errorState;
        this.repository = repository;
        this.pageIdState = pageIdState;
        this.draftState = draftState;
        this.firstExtraState = firstExtraState;
        this.secondExtraState = secondExtraState;
        this.thirdExtraState = thirdExtraState;
        this.extra = extra;
    }

    /**
     * This constructor gives kind 2. The token string is stored in extra, and only this branch
     * reads extra back as a String. Kinds 0 and 1 cast it to s0.W_2.
     */
    public SetupActions(s0.W_2 inputState, v8.e_2 scope, Context context, s0.W_2 errorState, s0.W_2 pageIdState, s0.W_2 draftState, NoteRepository repository, String token, s0.W_2 firstExtraState, s0.W_2 secondExtraState, s0.W_2 thirdExtraState) {
        kind = 2;
        this.inputState = inputState;
        this.scope = scope;
        this.context = context;
        this.errorState = errorState;
        this.pageIdState = pageIdState;
        this.draftState = draftState;
        this.repository = repository;
        this.extra = token;
        this.firstExtraState = firstExtraState;
        this.secondExtraState = secondExtraState;
        this.thirdExtraState = thirdExtraState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The token is checked before the page ID. Only the first failing field's message
                // is shown, and no action is started.
                if (n8.n_2.C((String) inputState.getValue())) {
                    errorState.setValue(NoteSupportKt.localize(context, "请填写 Notion integration token", "Please enter the Notion integration token"));
                } else if (n8.n_2.C((String) pageIdState.getValue())) {
                    errorState.setValue(NoteSupportKt.localize(context, "请填写目标页面 / 数据库 ID", "Please enter the target page / database ID"));
                } else {
                    NotionConnectAction action = new NotionConnectAction(draftState, repository, inputState, firstExtraState, pageIdState, context, errorState, secondExtraState, thirdExtraState, (s0.W_2) extra, null);
                    q8.F_2.w(scope, null, null, action, 3);
                }
                return S7.E_2.a;
            }
            case 1: {
                // The trimmed text, not the raw input, is both checked and passed to
                // CreateTodoAction.
                String trim = n8.n_2.c0((String) inputState.getValue()).toString();
                if (n8.n_2.C(trim)) {
                    errorState.setValue(context.getString(2131558884));
                } else {
                    CreateTodoAction action = new CreateTodoAction(repository, trim, pageIdState, draftState, firstExtraState, secondExtraState, context, inputState, thirdExtraState, (s0.W_2) extra, errorState, null);
                    q8.F_2.w(scope, null, null, action, 3);
                }
                return S7.E_2.a;
            }
            default: {
                // A null file does nothing and leaves errorState untouched.
                File file = (File) inputState.getValue();
                if (file != null) {
                    ScanPageJob job = new ScanPageJob(repository, null, context, file, (String) extra, errorState, pageIdState, draftState, firstExtraState, secondExtraState, thirdExtraState);
                    q8.F_2.w(scope, null, null, job, 3);
                }
                return S7.E_2.a;
            }
        }
    }
}
