/*
 * Coroutine body that navigates to a single note's route once both a note id and a stored auth
 * token are present, then reports completion through onDone.
 */
package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;


import app.storage.NoteSupportKt;


import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 协程体：noteId 与 auth token 都非空白时导航到 {@code note/<noteId>} 并调用 onDone。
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
        // Copies the three captured values into a new instance bound to completion, so each run
        // starts from a fresh object.
        return (Continuation) new OpenNoteCoroutine(this.noteId, this.navController, this.onDone, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke builds that copy and runs its body at once with Unit, returning Unit itself
        // rather than a suspension marker.
        OpenNoteCoroutine coroutine = (OpenNoteCoroutine) (Object) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs to completion without suspending. Navigation needs both a non-blank noteId and a
     * non-blank stored auth token. If either is null or blank, nothing happens and onDone is not
     * called.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSing = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.noteId != null && !kotlin.text.StringsKt.isBlank(this.noteId)) {
            String authToken = NoteSupportKt.getAuthToken();
            if (authToken != null && !kotlin.text.StringsKt.isBlank(authToken)) {
                // noteId is appended as is, so "42" gives "note/42" and an id with surrounding
                // spaces keeps them.
                String route = "note/" + this.noteId;
                // onDone runs only after navigate returns; if navigate throws, onDone is not
                // called.
                this.navController.navigate(route);
                this.onDone.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
