/*
 * Bundles the ways tasks are run: execute hands work to an o_2 built around the given
 * ExecutorService, dispatcher wraps that same o_2, and mainHandler posts to the main looper.
 */
package app.task;

import C.j_2;

import android.os.Handler;
import android.os.Looper;

import app.network.o_2;

import java.util.concurrent.ExecutorService;

import q8.a0_2;

public final class TaskExecutor {
    public final a0_2 dispatcher;
    public final o_2 executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so j_2 receives this while executor and
     * dispatcher are still null.
     */
    public final j_2 mainThreadExecutor = new j_2(this);

    public TaskExecutor(ExecutorService executorService) {
        o_2 serialExecutor = new o_2(executorService);
        this.executor = serialExecutor;
        this.dispatcher = new a0_2(serialExecutor);
    }

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
