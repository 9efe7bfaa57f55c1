package app.billing;

import android.content.Context;

import app.api.service.ApiService;
import app.data.repository.NoteRepository;
import app.topic.DeleteTopicCoroutine;
import app.ui.note.ExecuteActionRequest;

import com.altalio.app.data.model.AiActionResultDto;
import com.altalio.app.data.model.TopicDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Object fields hold different types per index, and invoke casts them to match. For index 1,
 * context holds a NoteRepository and account holds an AiActionResultDto. For index 2, account
 * holds the NoteRepository and payload holds a TopicDto.
 */
public final class StateLaunchAction implements Function0 {
    // selects which coroutine is launched
    public final int actionIndex;
    public final Object context;
    public final Object account;
    public final q8.D_2 scope;
    public final Object textState;
    public final Object titleState;
    public final Object payload;
    public final s0.W_2 stateHolder;

    /**
     * The three strings go to titleState, textState and payload, in that order.
     * ExecuteActionRequest receives titleState ahead of the result, then textState and payload.
     */
    public StateLaunchAction(AiActionResultDto aiActionResultDto, v8.e_2 noteSessionHandle, NoteRepository noteRepository, String str, String str2, String str3, s0.W_2 mutableState) {
        this.actionIndex = 1;
        this.account = aiActionResultDto;
        this.scope = noteSessionHandle;
        this.context = noteRepository;
        this.titleState = str;
        this.textState = str2;
        this.payload = str3;
        this.stateHolder = mutableState;
    }

    public StateLaunchAction(v8.e_2 noteSessionHandle, ApiService apiService, Context context, s0.W_2 mutableState, s0.W_2 mutableState2, s0.W_2 mutableState3, s0.W_2 mutableState4) {
        this.actionIndex = 0;
        this.scope = noteSessionHandle;
        this.account = apiService;
        this.context = context;
        this.stateHolder = mutableState;
        this.titleState = mutableState2;
        this.textState = mutableState3;
        this.payload = mutableState4;
    }

    public StateLaunchAction(NoteRepository noteRepository, Context context, TopicDto topicDto, s0.W_2 mutableState, s0.W_2 mutableState2, s0.W_2 mutableState3, v8.e_2 noteSessionHandle) {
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
                s0.W_2 mutableState = (s0.W_2) this.textState;
                // For index 0, titleState, textState and payload all hold states. They are cast
                // back here and passed after stateHolder.
                q8.F_2.w(this.scope, null, null, new BillingLoadCoroutine((ApiService) this.account, (Context) this.context, this.stateHolder, (s0.W_2) this.titleState, mutableState, (s0.W_2) this.payload, null), 3);
                return Unit.INSTANCE;
            case 1:
                q8.F_2.w(this.scope, null, null, new ExecuteActionRequest((NoteRepository) this.context, (String) this.titleState, (AiActionResultDto) this.account, (String) this.textState, (String) this.payload, this.stateHolder, null), 3);
                return Unit.INSTANCE;
            default:
                q8.F_2.w(this.scope, null, null, new DeleteTopicCoroutine((NoteRepository) this.account, (TopicDto) this.payload, (Context) this.context, this.stateHolder, (s0.W_2) this.titleState, (s0.W_2) this.textState, null), 3);
                return Unit.INSTANCE;
        }
    }

}
