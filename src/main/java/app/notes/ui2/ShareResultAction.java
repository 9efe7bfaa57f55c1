/*
 * Packages a scope, a context, a repository, an action result and a state, so one click can start
 * work on the result. Kind 0 builds a SaveActionResultCoroutine and any other kind builds a
 * ShareActionResultCoroutine. Both get the same four arguments and a null completion, and are
 * passed with the captured scope to q8.F_2.w.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;

import app.data.repository.NoteRepository;

import com.altalio.app.data.model.AiActionResultDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

/**
 * Launches a coroutine for the action result; {@link #kind} selects which one.
 */
public final class ShareResultAction implements Function0 {
    public final int kind;
    /**
     * The scope stored here is the only one used, and it is the first argument of every q8.F_2.w
     * call.
     */
    public final CoroutineScope $audioClipBlobRepo;
    public final Context $content;
    public final NoteRepository $repository;
    /**
     * Holds the AiActionResultDto handed to whichever coroutine is built.
     */
    public final AiActionResultDto $folder;
    public final MutableState $state;

    public ShareResultAction(CoroutineScope scope, Context context, NoteRepository repository, AiActionResultDto dto, MutableState state, int i) {
        this.kind = i;
        this.$audioClipBlobRepo = scope;
        this.$content = context;
        this.$repository = repository;
        this.$folder = dto;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    AiActionResultDto dto = this.$folder;
                    MutableState state = this.$state;
                    Context context = this.$content;
                    NoteRepository repository = this.$repository;
                    SaveActionResultCoroutine coroutine = new SaveActionResultCoroutine(context, repository, dto, state, null);
                    // invoke returns Unit straight after this hand-off. No outcome of the
                    // coroutine is returned through this object.
                    BuildersKt.launch(this.$audioClipBlobRepo, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                    return Unit.INSTANCE;
                }
            // Every kind other than 0, not just 1, builds the share coroutine.
            default:
                {
                    AiActionResultDto dto = this.$folder;
                    MutableState state = this.$state;
                    Context context = this.$content;
                    NoteRepository repository = this.$repository;
                    ShareActionResultCoroutine coroutine = new ShareActionResultCoroutine(context, repository, dto, state, null);
                    BuildersKt.launch(this.$audioClipBlobRepo, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                    return Unit.INSTANCE;
                }
        }
    }
}
