/*
 * Click handler with three modes, each launching one coroutine on the stored scope and returning
 * Unit without waiting: loading billing data, running an AI action request, or deleting a topic.
 * Each constructor fixes actionIndex and spreads its arguments over fields typed Object. The same
 * field therefore holds a different type in each mode, and invoke casts it back to match the
 * constructor that stored it.
 */
package app.billing;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import app.api.service.ApiService;
import app.data.repository.NoteRepository;
import app.topic.DeleteTopicCoroutineKt;
import app.ui.note.ExecuteActionRequest;

import com.altalio.app.data.model.AiActionResultDto;
import com.altalio.app.data.model.TopicDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateLaunchAction implements Function0 {
    // selects which coroutine is launched
    public final int actionIndex;
    public final Object context;
    public final Object account;
    public final CoroutineScope scope;
    public final Object textState;
    public final Object titleState;
    public final Object payload;
    public final MutableState stateHolder;

    /**
     * Mode 1. account holds the AI result and context holds the NoteRepository. titleState,
     * textState and payload hold plain Strings, not states.
     */
    public StateLaunchAction(AiActionResultDto aiActionResultDto, CoroutineScope noteSessionHandle, NoteRepository noteRepository, String str, String str2, String str3, MutableState mutableState) {
        this.actionIndex = 1;
        this.account = aiActionResultDto;
        this.scope = noteSessionHandle;
        this.context = noteRepository;
        this.titleState = str;
        this.textState = str2;
        this.payload = str3;
        this.stateHolder = mutableState;
    }

    /**
     * Mode 0. account holds the ApiService and the four states keep their MutableState type.
     */
    public StateLaunchAction(CoroutineScope noteSessionHandle, ApiService apiService, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.actionIndex = 0;
        this.scope = noteSessionHandle;
        this.account = apiService;
        this.context = context;
        this.stateHolder = mutableState;
        this.titleState = mutableState2;
        this.textState = mutableState3;
        this.payload = mutableState4;
    }

    /**
     * Mode 2. account holds the NoteRepository and payload the topic to delete.
     */
    public StateLaunchAction(NoteRepository noteRepository, Context context, TopicDto topicDto, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, CoroutineScope noteSessionHandle) {
        this.actionIndex = 2;
        this.context = context;
        this.scope = noteSessionHandle;
        this.stateHolder = mutableState;
        this.titleState = mutableState2;
        this.textState = mutableState3;
        this.account = noteRepository;
        this.payload = topicDto;
    }

    @Override
    public final Object invoke() {
        switch (this.actionIndex) {
            case 0:
                MutableState mutableState = (MutableState) this.textState;
                // BillingLoadCoroutine is passed directly as the coroutine block, not wrapped in a
                // lambda. Its casts rely on what the mode 0 constructor stored.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillingLoadCoroutine((ApiService) this.account, (Context) this.context, this.stateHolder, (MutableState) this.titleState, mutableState, (MutableState) this.payload));
                return Unit.INSTANCE;
            case 1:
                // The argument order differs from the field order: the repository comes from
                // context, and the title and result come from titleState and account.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ExecuteActionRequest((NoteRepository) this.context, (String) this.titleState, (AiActionResultDto) this.account, (String) this.textState, (String) this.payload, this.stateHolder).run((kotlin.coroutines.Continuation) continuation));
                return Unit.INSTANCE;
            default:
                // account is cast to NoteRepository, which only the mode 2 constructor stores
                // there.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteTopicCoroutineKt.deleteTopicCoroutine((NoteRepository) this.account, (TopicDto) this.payload, (Context) this.context, this.stateHolder, (MutableState) this.titleState, (MutableState) this.textState, (kotlin.coroutines.Continuation) continuation));
                return Unit.INSTANCE;
        }
    }

}
