/*
 * Bundles the arguments for one of four click actions into a single Function0. Each constructor
 * fixes kind and fills the shared Object fields, and invoke casts them back to the types that
 * constructor accepted. Kinds 0, 2 and 3 build a coroutine object (BackgroundTaskCoroutine,
 * DisableShareLink or DeleteTemplateCoroutine) with a null completion and pass it, together with
 * target as the scope, to q8.F_2.w. Kind 1 runs synchronously: it flags the sync operation and
 * then updates the status text. Every branch returns Unit.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;

import app.data.local.OfflineStore;
import app.data.local.PendingUploadStore;
import app.data.local.SyncOpDto;
import app.data.local.SyncOpStore;
import app.data.repository.NoteRepository;
import app.share.DisableShareLink;
import app.sync.PendingAudioSaver;
import app.sync.ui.SyncQueueUi;
import app.template.DeleteTemplateCoroutine;

import com.altalio.app.data.model.ShareDto;
import com.altalio.app.data.model.TemplateDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler; {@link #kind} selects the action that runs.
 */
public final class LaunchAction implements Function0 {
    /**
     * Set only by the constructors: 0 for the upload-store overload, 1 for SyncOpDto, 2 for
     * ShareDto and 3 for TemplateDto.
     */
    public final int kind;
    /**
     * For kind 1 this is a SyncOpDto whose id is read. For the other kinds it is the CoroutineScope value,
     * which invoke casts to CoroutineScope.
     */
    public final Object target;
    public final Context context;
    public final MutableState state;
    /**
     * dependency, payload and extra change meaning with kind. The casts in invoke must match what
     * each constructor stores, or a ClassCastException follows.
     */
    public final Object dependency;
    public final Object payload;
    public final Object extra;

    /**
     * Kind 1 overload: the three remaining slots all hold MutableState values, which are passed on
     * unchanged to SyncQueueUi.updateStatusText.
     */
    public LaunchAction(SyncOpDto target, Context context, MutableState state, MutableState dependency, MutableState payload, MutableState extra) {
        kind = 1;
        this.target = target;
        this.context = context;
        this.state = state;
        this.dependency = dependency;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Kind 0 overload: the argument order differs from the field order, with context and state
     * coming last.
     */
    public LaunchAction(CoroutineScope target, PendingUploadStore dependency, OfflineStore payload, PendingAudioSaver extra, Context context, MutableState state) {
        kind = 0;
        this.target = target;
        this.dependency = dependency;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
        this.state = state;
    }

    /**
     * Kind 2 overload: the ShareDto goes into payload and the second MutableState goes into extra.
     */
    public LaunchAction(CoroutineScope target, NoteRepository dependency, ShareDto payload, Context context, MutableState state, MutableState extra) {
        kind = 2;
        this.target = target;
        this.dependency = dependency;
        this.payload = payload;
        this.context = context;
        this.state = state;
        this.extra = extra;
    }

    /**
     * Kind 3 overload: it mirrors kind 2, but takes the state before the context.
     */
    public LaunchAction(CoroutineScope target, NoteRepository dependency, TemplateDto payload, MutableState state, Context context, MutableState extra) {
        kind = 3;
        this.target = target;
        this.dependency = dependency;
        this.payload = payload;
        this.state = state;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object payload = this.payload;
        Object dependency = this.dependency;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                {
                    MutableState state = this.state;
                    PendingUploadStore uploadStore = (PendingUploadStore) dependency;
                    OfflineStore offlineStore = (OfflineStore) payload;
                    PendingAudioSaver audioSaver = (PendingAudioSaver) extra;
                    Context context = this.context;
                    BackgroundTaskCoroutine coroutine = new BackgroundTaskCoroutine(uploadStore, offlineStore, audioSaver, context, state, null);
                    // invoke returns Unit right after this hand-off, so the result of the
                    // coroutine is not reported back through this object.
                    BuildersKt.launch((CoroutineScope) target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                    return unit;
                }
            case 1:
                {
                    SyncOpStore instance = SyncOpStore.INSTANCE;
                    // The operation is flagged by its id before the UI calls below run.
                    SyncOpStore.shouldShowRefreshUiOnceDone(((SyncOpDto) target).id);
                    Context context = this.context;
                    Z6.J_2.b(context);
                    SyncQueueUi.updateStatusText(context, this.state, (MutableState) dependency, (MutableState) payload, (MutableState) extra);
                    return unit;
                }
            case 2:
                {
                    MutableState extraState = (MutableState) extra;
                    NoteRepository repository = (NoteRepository) dependency;
                    ShareDto dto = (ShareDto) payload;
                    Context context = this.context;
                    MutableState state = this.state;
                    DisableShareLink coroutine = new DisableShareLink(repository, dto, context, state, extraState, null);
                    BuildersKt.launch((CoroutineScope) target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                    return unit;
                }
            // Reached for kind 3. Any kind other than 0, 1 or 2 would also land here and cast
            // payload to TemplateDto.
            default:
                {
                    MutableState extraState = (MutableState) extra;
                    NoteRepository repository = (NoteRepository) dependency;
                    TemplateDto dto = (TemplateDto) payload;
                    MutableState state = this.state;
                    Context context = this.context;
                    DeleteTemplateCoroutine coroutine = new DeleteTemplateCoroutine(repository, dto, state, context, extraState, null);
                    BuildersKt.launch((CoroutineScope) target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                    return unit;
                }
        }
    }
}
