/*
 * Holds static formatting helpers for a work-queue logger. It also provides a base for looking up
 * objects by class, where subclasses supply the providers and get and setOf unwrap them.
 */
package app.util;

import common.ComposeHelpers;
import inject.Provider;
import tasks.ScheduledTask;
import tasks.WorkQueue;
import tasks.WorkRunner;

import java.util.Arrays;
import java.util.Set;

public abstract class ComponentContainer {
    public static final void logLine(ScheduledTask task, WorkQueue queue, String message) {
        // The message is padded left-justified to 22 characters so that task names line up after
        // the colon.
        WorkRunner.logger.fine(queue.name + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + task.name);
    }

    /**
     * The input is treated as nanoseconds and rounded half away from zero to µs, ms or s. For
     * example, 999499 gives 999 µs, while 999500 moves to the ms branch and gives 1 ms.
     * Subtracting on the negative side mirrors this, because integer division truncates toward
     * zero.
     */
    public static final String formatDuration(long duration) {
        String formatted;
        if (duration <= -999500000) {
            formatted = ComposeHelpers.appendWithUnit((duration - 500000000) / 1000000000, " s ", new StringBuilder());
        } else if (duration <= -999500) {
            formatted = ComposeHelpers.appendWithUnit((duration - 500000) / 1000000, " ms", new StringBuilder());
        } else if (duration <= 0) {
            formatted = ComposeHelpers.appendWithUnit((duration - 500) / 1000, " µs", new StringBuilder());
        } else if (duration < 999500) {
            formatted = ComposeHelpers.appendWithUnit((duration + 500) / 1000, " µs", new StringBuilder());
        } else if (duration < 999500000) {
            formatted = ComposeHelpers.appendWithUnit((duration + 500000) / 1000000, " ms", new StringBuilder());
        } else {
            formatted = ComposeHelpers.appendWithUnit((duration + 500000000) / 1000000000, " s ", new StringBuilder());
        }
        return String.format("%6s", Arrays.copyOf(new Object[]{formatted}, 1));
    }

    public Object get(Class cls) {
        // When no provider exists for the class, the result is null rather than an exception.
        Provider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public abstract Provider getProvider(Class cls);

    public Set setOf(Class cls) {
        return (Set) setOfProvider(cls).get();
    }

    public abstract Provider setOfProvider(Class cls);
}
