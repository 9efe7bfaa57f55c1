/*
 * Click handler with three modes, chosen by the constructor that built it: refresh account data,
 * submit user feedback, or load AI status. Every constructor fixes actionIndex and fills the same
 * scope, service, context and four MutableState fields. The parameter order differs per
 * constructor, and so does what each state holds. invoke either validates input or sets a flag,
 * then launches a coroutine on the stored scope and returns Unit without waiting.
 */
package app.billing;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.account.FeedbackSubmitContinuationKt;
import app.account.LoadAiStatusCoroutine;
import app.api.service.ApiService;
import app.legal.ShellSnackbarBus;
import app.storage.NoteSupportKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class FeedbackSubmitAction implements Function0 {
    // selects which coroutine is launched
    public final int actionIndex;
    public final Context context;
    public final ApiService repository;
    public final CoroutineScope scope;
    public final MutableState subjectState;
    public final MutableState sendingState;
    public final MutableState feedbackTextState;
    public final MutableState contactState;

    /**
     * Mode 0. All four states are passed to AccountRefresher in field order.
     */
    public FeedbackSubmitAction(CoroutineScope noteSessionHandle, ApiService apiService, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.actionIndex = 0;
        this.scope = noteSessionHandle;
        this.repository = apiService;
        this.context = context;
        this.feedbackTextState = mutableState;
        this.sendingState = mutableState2;
        this.subjectState = mutableState3;
        this.contactState = mutableState4;
    }

    /**
     * Mode 1, feedback submission. feedbackTextState holds the message, sendingState a Boolean
     * busy flag, subjectState the category and contactState the contact text.
     */
    public FeedbackSubmitAction(Context context, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, ApiService apiService) {
        this.actionIndex = 1;
        this.scope = coroutineScope;
        this.repository = apiService;
        this.context = context;
        this.feedbackTextState = mutableState;
        this.sendingState = mutableState2;
        this.subjectState = mutableState3;
        this.contactState = mutableState4;
    }

    /**
     * Mode 2. The state stored in feedbackTextState is used as a Boolean flag, and the other three
     * states go to LoadAiStatusCoroutine.
     */
    public FeedbackSubmitAction(MutableState mutableState, CoroutineScope coroutineScope, ApiService apiService, MutableState mutableState2, MutableState mutableState3, Context context, MutableState mutableState4) {
        this.actionIndex = 2;
        this.repository = apiService;
        this.scope = coroutineScope;
        this.feedbackTextState = mutableState;
        this.sendingState = mutableState2;
        this.subjectState = mutableState3;
        this.context = context;
        this.contactState = mutableState4;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState;
        switch (this.actionIndex) {
            case 0:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> new AccountRefresher(this.context, this.repository, this.feedbackTextState, this.sendingState, this.subjectState, this.contactState).refresh((Continuation) continuation));
                return Unit.INSTANCE;
            case 1:
                String str;
                // isBlank treats empty and whitespace-only text alike. Input such as "   " shows
                // the snackbar and sends nothing.
                if (StringsKt.isBlank((String) this.feedbackTextState.getValue())) {
                    ShellSnackbarBus.INSTANCE.showMessage(NoteSupportKt.pickLocalizedText(this.context, "请先填写反馈内容", "Please enter your feedback first"));
                } else {
                    // While the busy flag is true, further taps do nothing, so rapid taps give at
                    // most one launch until the flag is cleared.
                    if (!((Boolean) this.sendingState.getValue()).booleanValue()) {
                        // The flag is set before launching, which leaves no gap in which a second
                        // tap could pass the check above.
                        this.sendingState.setValue(Boolean.valueOf(true));
                        mutableState = this.subjectState;
                        // Category, message and contact are read now, at the tap, so the coroutine
                        // sends what was shown then even if the fields change later. The states
                        // themselves are passed along as well.
                        str = (String) mutableState.getValue();
                        String category = str;
                        MutableState categoryState = mutableState;
                        String message = (String) this.feedbackTextState.getValue();
                        String contact = (String) this.contactState.getValue();
                        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> FeedbackSubmitContinuationKt.submitFeedback(this.repository, category, message, contact, this.context, this.feedbackTextState, this.contactState, categoryState, this.sendingState, (Continuation) continuation));
                    }
                }
                return Unit.INSTANCE;
            default:
                // Set synchronously, before the coroutine is launched.
                this.feedbackTextState.setValue(Boolean.valueOf(true));
                MutableState errorState = this.subjectState;
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> new LoadAiStatusCoroutine(this.context, this.sendingState, errorState, this.contactState, this.repository).invoke((Continuation) continuation));
                return Unit.INSTANCE;
        }
    }

}
