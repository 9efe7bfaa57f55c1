package app.navigation;

import nav.NavController;

import lang.Unit;

import kotlin.ResultKt;

import app.storage.NoteSupportKt;

import text.StringUtils;

import intrinsics.CoroutineSingletons;

import coroutines.Continuation;

import concurrency.CoroutineScope;

import functions.Function0;
import functions.Function2;

import suspending.SuspendLambda;

/**
 * 协程体：noteId 与 lastNoteId 都非空白时导航到 {@code note/<noteId>} 并调用 onDone。
 */
public final class OpenNoteCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String noteId;
    public final NavController navController;
    public final Function0<Unit> onDone;

    public OpenNoteCoroutine(String noteId, NavController navController, Function0<Unit> onDone,
                             Continuation continuation) {
        super(2, continuation);
        this.noteId = noteId;
        this.navController = navController;
        this.onDone = onDone;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return new OpenNoteCoroutine(this.noteId, this.navController, this.onDone, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        OpenNoteCoroutine coroutine = (OpenNoteCoroutine) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs to completion without suspending. Navigation needs both a non-blank noteId and a
     * non-blank shared lastNoteId. If either is null or blank, nothing happens and onDone is not
     * called.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSing = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.noteId != null && !StringUtils.isBlank(this.noteId)) {
            String lastNoteId = NoteSupportKt.lastNoteId;
            if (lastNoteId != null && !StringUtils.isBlank(lastNoteId)) {
                // For noteId "42" the route is "note/42"; the id is appended unchanged.
                String route = "note/" + this.noteId;
                NavController.navigateWithDefaults(this.navController, route, null, 6);
                // Called only after navigation has been requested.
                this.onDone.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
