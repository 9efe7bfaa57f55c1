/*
 * Identifies a playback session by a string and, when one of the two-argument constructors is
 * used, also by a k_2 handle. The static block builds one instance with an empty string on either
 * branch of the C_2.a_3 check and keeps neither of them.
 */
package playback.metrics;

import E2.C_2;

import J2.k_2;

import android.media.metrics.LogSessionId;

import java.util.Objects;

/**
 * Identifier of a playback session, optionally backed by a {@link LogSessionId}.
 */
public final class PlaybackSessionId {

    // Creates the empty identifier for the running API level.
    static {
        if (C_2.a_3 < 31) {
            new PlaybackSessionId("");
        } else {
            new PlaybackSessionId(k_2.b, "");
        }
    }

    /**
     * A string that identifies the session.
     */
    public final String sessionIdString;

    /**
     * Set to null by the single-argument constructor.
     */
    public final k_2 sessionHandle;
    /**
     * A fresh Object for each instance. equals and hashCode include it, so two distinct instances
     * never compare equal, even when they have the same string and handle.
     */
    public final Object lock;

    public PlaybackSessionId(String sessionIdString) {
        E2.a.h(C_2.a_3 < 31);
        this.sessionIdString = sessionIdString;
        this.sessionHandle = null;
        this.lock = new Object();
    }

    public PlaybackSessionId(LogSessionId logSessionId, String sessionIdString) {
        // Wraps the LogSessionId in a new k_2 and delegates, so both two-argument constructors end
        // in the same field setup.
        this(new k_2(logSessionId), sessionIdString);
    }

    public PlaybackSessionId(k_2 sessionHandle, String sessionIdString) {
        this.sessionHandle = sessionHandle;
        this.sessionIdString = sessionIdString;
        this.lock = new Object();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackSessionId)) {
            return false;
        }
        PlaybackSessionId that = (PlaybackSessionId) o;
        return (Objects.equals(sessionIdString, that.sessionIdString)
                && Objects.equals(sessionHandle, that.sessionHandle)
                && Objects.equals(lock, that.lock));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(sessionIdString, sessionHandle, lock);
    }
}
