/*
 * Keeps one static SessionManager reference that any code can read or replace.
 */
package app.session;

/**
 * Holds the process-wide {@link SessionManager}.
 */
public final class SessionHolder {
    public static SessionManager sessionManager;

    public static final SessionHolder INSTANCE = new SessionHolder();
}
