package app.trace.cache;

import android.content.Context;

import app.trace2.TraceBodyCreator;

/**
 * Drops the events that a report has taken up.
 */
public final class TraceCacheCleaner {

    private TraceCacheCleaner() {
    }

    public static void clean(Context context) {
        TraceBodyCreator.clear(context);
    }
}
