package app.account;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.data.repository.NoteRepository;
import app.ocr.ScanPageJob;
import app.storage.NoteSupportKt;
import app.calendar.ui.CreateTodoAction;

import android.content.Context;

import java.io.File;

public final class SetupActions implements Function0 {
    public final int kind;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState inputState;
    public final MutableState errorState;
    public final MutableState pageIdState;
    public final MutableState draftState;
    public final NoteRepository repository;
    public final MutableState firstExtraState;
    public final MutableState secondExtraState;
    public final MutableState thirdExtraState;
    public final Object extra;

    /**
     * Kind 0 constructor, used by the Notion connection branch; extra is given as a MutableState.
     */
    public SetupActions(NoteRepository repository, Context context, MutableState inputState, MutableState errorState, MutableState pageIdState, MutableState draftState, MutableState firstExtraState, MutableState secondExtraState, MutableState thirdExtraState, MutableState extra, CoroutineScope scope) {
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

    /**
     * Kind 1 constructor. Its parameters arrive in a different order, with repository placed after
     * errorState.
     */
    public SetupActions(Context context, CoroutineScope scope, MutableState inputState, MutableState errorState, NoteRepository repository, MutableState pageIdState, MutableState draftState, MutableState firstExtraState, MutableState secondExtraState, MutableState thirdExtraState, MutableState extra) {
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
     * reads extra back as a String. Kinds 0 and 1 cast it to MutableState.
     */
    public SetupActions(MutableState inputState, CoroutineScope scope, Context context, MutableState errorState, MutableState pageIdState, MutableState draftState, NoteRepository repository, String token, MutableState firstExtraState, MutableState secondExtraState, MutableState thirdExtraState) {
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
                // The token is checked first, so when both fields are blank only the token message
                // appears. localize receives a Chinese text and an English text.
                if (StringsKt.isBlank((String) inputState.getValue())) {
                    errorState.setValue(NoteSupportKt.localize(context, "请填写 Notion integration token", "Please enter the Notion integration token"));
                } else if (StringsKt.isBlank((String) pageIdState.getValue())) {
                    errorState.setValue(NoteSupportKt.localize(context, "请填写目标页面 / 数据库 ID", "Please enter the target page / database ID"));
                } else {
                    // The lambda ignores its scope argument and passes the coroutine's
                    // continuation to notionConnectAction, with extra cast back to MutableState.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, continuation) -> NotionConnectActionKt.notionConnectAction(draftState, repository, inputState, firstExtraState, pageIdState, context, errorState, secondExtraState, thirdExtraState, (MutableState) extra, (Continuation) continuation));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String trim = StringsKt.trim((String) inputState.getValue()).toString();
                if (StringsKt.isBlank(trim)) {
                    // In this branch the blank message comes from a string resource rather than
                    // from localize.
                    errorState.setValue(context.getString(2131558884));
                } else {
                    CreateTodoAction action = new CreateTodoAction(repository, trim, pageIdState, draftState, firstExtraState, secondExtraState, context, inputState, thirdExtraState, (MutableState) extra, errorState, null);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                }
                return Unit.INSTANCE;
            }
            default: {
                // A null file means nothing was picked, so no job starts and errorState is left
                // unchanged.
                File file = (File) inputState.getValue();
                if (file != null) {
                    // The job is built before launch. The lambda below only calls job.invoke with
                    // the coroutine's continuation and ignores its scope argument.
                    ScanPageJob job = new ScanPageJob(repository, context, file, (String) extra, errorState, pageIdState, draftState, firstExtraState, secondExtraState, thirdExtraState);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, continuation) -> job.invoke((Continuation) continuation));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
