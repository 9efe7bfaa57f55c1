/*
 * Acts as a thread's uncaught-exception handler that first reports the crash as a fatal error
 * through AppBootstrap and then hands the same thread and exception to the handler it wraps.
 */
package app.storage;

import app.util.ThrowableUtilsKt;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class CrashReportingExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportingExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        CoroutineScope appScope = AppBootstrap.appScope;
        try {
            String message = th.getMessage();
            // A throwable with no message is reported under its class name, so the report message
            // is never null.
            if (message == null) {
                message = th.getClass().getName();
            }
            AppBootstrap.reportError("fatal", "uncaught_exception", message, ThrowableUtilsKt.stackTraceToString(th));
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // A null default handler means nothing further happens after the report.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
