package app.base.ext.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times for the video playback requests, in the device's time zone.
 */
public final class PlaybackRequestTimes {

    private PlaybackRequestTimes() {
    }

    /** ISO 8601 with milliseconds and the zone offset, e.g. 2024-03-02T08:30:00.000+08:00. */
    public static String format6(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(millis));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time; text that does not parse gives the current time. */
    public static Calendar parseDate(String text) {
        Calendar c = Calendar.getInstance();
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
            if (d != null) {
                c.setTime(d);
            }
        } catch (ParseException ignored) {
            // keeps the current time
        }
        return c;
    }
}
