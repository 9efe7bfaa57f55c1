/*
 * No-argument action that starts a coroutine in the captured scope and returns Unit at once. Kind
 * 0 launches a PrefetchCoroutine and any other kind launches an OpenCoroutine, both built around
 * the same o0.p0_2 value. launch does not wait for the body to finish, so exceptions thrown inside
 * the coroutine do not come back out of invoke.
 */
package app.notes.ui;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class NoteActionTask implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final o0.p0_2 repo;

    public NoteActionTask(CoroutineScope coroutineScope, o0.p0_2 noteRepository, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.repo = noteRepository;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                app.notes.ui.PrefetchCoroutine task = new app.notes.ui.PrefetchCoroutine(repo, null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return Unit.INSTANCE;
            }
            default: {
                app.notes.ui.OpenCoroutine task = new app.notes.ui.OpenCoroutine(repo, null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return Unit.INSTANCE;
            }
        }
    }
}
