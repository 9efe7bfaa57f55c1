/*
 * Collects playback details for one platform PlaybackSession and reports them through the
 * android.media.metrics API. Track changes are sent at once as TrackChangeEvent objects.
 * Per-session values build up in a shared PlaybackMetrics.Builder and in counters until
 * finalizeSession reports them and resets the state. updateMediaInfo and reportTrackChange set
 * hasPendingMetrics, which finalizeSession needs before it reports, and onSessionFinished
 * finalizes only the active session before dropping that session's map entries.
 */
package playback.metrics;

import B2.C_2;
import B2.P_2;
import B2.X_2;
import B2.Y_2;
import B2.Z_2;

import E2.p_2;

import J2.a;
import J2.g_2;
import J2.h_2;
import J2.i;

import P2.z_2;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;
import android.util.Pair;

import j0.s_2;

import java.util.HashMap;

public final class PlaybackMetricsRecorder {
    public final Context appContext;
    public final PlaybackSession playbackSession;
    public final Y_2 periodWindow;
    public final X_2 periodBuffer;
    /**
     * Both maps are keyed by session id string and hold Long values. finalizeSession reads the
     * entries for activeSessionId, and onSessionFinished removes them.
     */
    public final HashMap bufferedDurations;
    public final HashMap bitrateEstimates;
    /**
     * Time base for reportTrackChange, which sends times as milliseconds since this recorder was
     * built.
     */
    public final long creationTimeMs;
    public int startedCount;
    public int endedCount;
    public final g_2 sessionStats;
    public PlaybackMetrics.Builder metricsBuilder;
    public String activeSessionId;
    public int errorCount;
    public int audioUnderrunCount;
    public P_2 playerState;
    public boolean isBuffering;
    public s_2 videoEvent;
    public s_2 audioEvent;
    public s_2 textEvent;
    public int droppedFrameCount;
    public int bufferingCount;
    public int sessionStateCode;
    public boolean hasFirstFrame;
    public B2.s_2 lastVideoFormat;
    public B2.s_2 lastAudioFormat;
    public B2.s_2 lastTextFormat;
    public boolean hasPendingMetrics;

    public PlaybackMetricsRecorder(Context context, PlaybackSession mediaMetricsListener) {
        this.appContext = context.getApplicationContext();
        this.playbackSession = mediaMetricsListener;
        this.periodWindow = new Y_2();
        this.periodBuffer = new X_2();
        this.bufferedDurations = new HashMap();
        this.bitrateEstimates = new HashMap();
        this.creationTimeMs = SystemClock.elapsedRealtime();
        this.startedCount = 0;
        this.endedCount = 0;
        g_2 periodSnapshot = new g_2();
        this.sessionStats = periodSnapshot;
        // Sets the d field of the new sessionStats object to this recorder, so that object holds a
        // reference back to it.
        periodSnapshot.d = this;
    }

    /**
     * Returns false for a null argument. Otherwise it compares the string in the c field with the
     * f field of sessionStats, read while holding the sessionStats monitor, and a null f gives
     * false.
     */
    public final boolean isCurrentSession(s_2 pendingFormat) {
        if (pendingFormat == null) {
            return false;
        }
        String str = (String) pendingFormat.c;
        g_2 manager = this.sessionStats;
        String currentSessionId;
        synchronized (manager) {
            currentSessionId = manager.f;
        }
        return str.equals(currentSessionId);
    }

    /**
     * Reports only when a builder exists and hasPendingMetrics is set. The reset after the if runs
     * on every call, so a call with nothing pending still clears the builder, the active id, the
     * counters and the three last formats.
     */
    public final void finalizeSession() {
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        if (builder != null && this.hasPendingMetrics) {
            h_2.y(builder, this.sessionStateCode);
            h_2.A(this.metricsBuilder, this.bufferingCount);
            h_2.B(this.metricsBuilder, this.droppedFrameCount);
            Long l = (Long) this.bitrateEstimates.get(this.activeSessionId);
            h_2.r(this.metricsBuilder, l == null ? 0L : l.longValue());
            Long l2 = (Long) this.bufferedDurations.get(this.activeSessionId);
            h_2.z(this.metricsBuilder, l2 == null ? 0L : l2.longValue());
            // The last flag is 1 only when a buffered-duration entry exists and is above zero. An
            // entry of 1500 gives 1, while a missing entry or 0 gives 0.
            h_2.C(this.metricsBuilder, (l2 == null || l2.longValue() <= 0) ? 0 : 1);
            this.playbackSession.reportPlaybackMetrics(this.metricsBuilder.build());
        }
        this.metricsBuilder = null;
        this.activeSessionId = null;
        this.sessionStateCode = 0;
        this.bufferingCount = 0;
        this.droppedFrameCount = 0;
        this.lastAudioFormat = null;
        this.lastVideoFormat = null;
        this.lastTextFormat = null;
        this.hasPendingMetrics = false;
    }

    public final void updateMediaInfo(Z_2 timeline, z_2 mediaPeriodId) {
        int indexOfPeriod;
        PlaybackMetrics.Builder builder = this.metricsBuilder;
        // Returns early, leaving hasPendingMetrics unchanged, when mediaPeriodId is null or
        // timeline.b gives -1 for its a field.
        if (mediaPeriodId == null || (indexOfPeriod = timeline.b(mediaPeriodId.a)) == -1) {
            return;
        }
        X_2 period = this.periodBuffer;
        timeline.g(indexOfPeriod, period, false);
        int windowIndex = period.c;
        Y_2 window = this.periodWindow;
        timeline.o(windowIndex, window);
        C_2 mediaConfig = window.c.b;
        int i2 = 2;
        int i3 = 0;
        if (mediaConfig != null) {
            int x = E2.C_2.x(mediaConfig.a, mediaConfig.b);
            // Maps x to a code: 0 gives 3, 1 gives 5, 2 gives 4, and any other value gives 1. A
            // null mediaConfig leaves the code at 0.
            i3 = x != 0 ? x != 1 ? x != 2 ? 1 : 4 : 5 : 3;
        }
        h_2.D(builder, i3);
        long j = window.m;
        // -9223372036854775807L marks an unset time
        if (j != -9223372036854775807L && !window.k && !window.i && !window.a()) {
            i.t(builder, E2.C_2.L(j));
        }
        if (!window.a()) {
            i2 = 1;
        }
        i.s(builder, i2);
        this.hasPendingMetrics = true;
    }

    public final void onSessionFinished(a eventTime, String sessionId) {
        z_2 mediaPeriodId = eventTime.d;
        // Both branches drop the session's map entries. finalizeSession runs only for the active
        // session and only when mediaPeriodId is null or its b() is false. It runs before the
        // removals because it reads those entries.
        if ((mediaPeriodId != null && mediaPeriodId.b()) || !sessionId.equals(this.activeSessionId)) {
            this.bitrateEstimates.remove(sessionId);
            this.bufferedDurations.remove(sessionId);
        } else {
            finalizeSession();
            this.bitrateEstimates.remove(sessionId);
            this.bufferedDurations.remove(sessionId);
        }
    }

    public final void reportTrackChange(int trackType, long timeMs, B2.s_2 format, int trackChangeReason) {
        TrackChangeEvent.Builder builder = p_2.e(trackType)
                .setTimeSinceCreatedMillis(timeMs - this.creationTimeMs);
        if (format != null) {
            p_2.w(builder);
            // Maps trackChangeReason 1, 2 and 3 to 2, 3 and 4, and any other value, 0 included,
            // gives 1.
            int reasonCode = trackChangeReason != 1 ? trackChangeReason != 2 ? trackChangeReason != 3 ? 1 : 4 : 3 : 2;
            p_2.q(builder, reasonCode);
            String str = format.m;
            if (str != null) {
                p_2.y(builder, str);
            }
            String str2 = format.n;
            if (str2 != null) {
                p_2.A(builder, str2);
            }
            String str3 = format.j;
            if (str3 != null) {
                p_2.C(builder, str3);
            }
            int i2 = format.i;
            // -1 for the numbers and null for the strings are treated as absent, and such values
            // are not passed to the builder.
            if (i2 != -1) {
                p_2.x(builder, i2);
            }
            int i3 = format.t;
            if (i3 != -1) {
                p_2.z(builder, i3);
            }
            int i4 = format.u;
            if (i4 != -1) {
                p_2.B(builder, i4);
            }
            int i5 = format.B;
            if (i5 != -1) {
                p_2.D(builder, i5);
            }
            int i6 = format.C;
            if (i6 != -1) {
                i.u(builder, i6);
            }
            String str4 = format.d;
            if (str4 != null) {
                int sdkInt = E2.C_2.a_3;
                // The limit -1 keeps trailing empty parts. "en-US" gives "en" and "US", while "en"
                // alone gives "en" and a null second part, so the second helper call is skipped.
                String[] parts = str4.split("-", -1);
                Pair pair = Pair.create(parts[0], parts.length >= 2 ? parts[1] : null);
                i.v(builder, (String) pair.first);
                Object obj = pair.second;
                if (obj != null) {
                    p_2.r(builder, (String) obj);
                }
            }
            float f = format.v;
            if (f != -1.0f) {
                p_2.p(builder, f);
            }
        } else {
            // A null format still yields an event, built through p_2.o and not from the format
            // fields.
            p_2.o(builder);
        }
        this.hasPendingMetrics = true;
        this.playbackSession.reportTrackChangeEvent(builder.build());
    }
}
