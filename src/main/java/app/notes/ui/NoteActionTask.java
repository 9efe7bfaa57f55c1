package app.notes.ui;

/**
 * Zero-argument action that launches one coroutine in scope and returns at once. Kind 0 launches
 * PrefetchCoroutine and any other value launches OpenCoroutine. Both get the same repository.
 */
public final class NoteActionTask implements f8.a {
    public final int kind;
    public final q8.D_2 scope;
    public final o0.p0_2 repo;

    public NoteActionTask(q8.D_2 coroutineScope, o0.p0_2 noteRepository, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.repo = noteRepository;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                app.notes.ui.PrefetchCoroutine task = new app.notes.ui.PrefetchCoroutine(repo, null);
                q8.F_2.w(scope, null, null, task, 3);
                return S7.E_2.a;
            }
            default: {
                app.notes.ui.OpenCoroutine task = new app.notes.ui.OpenCoroutine(repo, null);
                q8.F_2.w(scope, null, null, task, 3);
                return S7.E_2.a;
            }
        }
    }
}
