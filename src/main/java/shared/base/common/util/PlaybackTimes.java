package shared.base.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the surveillance playback screen, in the device's time zone.
 */
public final class PlaybackTimes {

    private PlaybackTimes() {
    }

    /** The time sent with a Hik playback request (ISO 8601, as app.base.ext.time.PlaybackRequestTimes.format6). */
    public static String formatMillis(long millis) {
        return app.base.ext.time.PlaybackRequestTimes.format6(millis);
    }

    /** A record's begin or end time as the surveillance platform writes them: "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
