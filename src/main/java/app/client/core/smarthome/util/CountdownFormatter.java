package app.client.core.smarthome.util;

import android.content.Context;

import java.util.Locale;

public class CountdownFormatter {
    /** The time left before a timer fires and what it will do, e.g. "01:02:05 on". */
    public static String formatDuration(long millis, Context context, String action) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d %s",
                seconds / 3600, seconds % 3600 / 60, seconds % 60, action);
    }
}
