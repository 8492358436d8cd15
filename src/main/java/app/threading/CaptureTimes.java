package app.threading;

/**
 * Times shown in the property camera screens' lists.
 */
public final class CaptureTimes {

    private CaptureTimes() {
    }

    /** A capture's time, "yyyy-MM-dd HH:mm:ss", as the playback screen shows its records. */
    public static String formatTime(long millis) {
        return shared.base.common.util.PlaybackTimes.formatTimestamp(millis);
    }
}
