/*
 * Supplies a coroutine exception handler for SessionManager coroutines. It is registered under
 * CoroutineExceptionHandler.Key, so the coroutine context finds it as its handler element.
 */
package app.session;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SessionExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final SessionManager owner;

    public SessionExceptionHandler(SessionManager sessionManager) {
        // Because it uses the handler key, adding this element to a context replaces any other
        // exception handler already in that context.
        super(CoroutineExceptionHandler.Key);
        this.owner = sessionManager;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // Uncaught exceptions of session coroutines are ignored.
    }
}
