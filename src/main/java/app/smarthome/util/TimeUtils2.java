/*
 * Formats millisecond durations as text for display.
 */
package app.smarthome.util;

import android.content.Context;

import app.speaker.AppResources;

public class TimeUtils2 {

    public static String formatClock(long duration) {
        // Hours are dropped by the modulo, so 3,725,000 ms gives 3725 s, 2 minutes and 5 seconds,
        // "02:05".
        int sec = (int) (duration / 1000);
        int sec_1 = sec % 60;
        int min = (sec / 60) % 60;
        return String.format("%02d:%02d", min, sec_1);
    }

    public static String formatDuration(long duration, Context context, String type) {
        String format = null;
        int sec = (int) (duration / 1000);
        int sec_1 = sec % 60;
        int min = (sec / 60) % 60;
        int hour = (sec / 3600);
        // Leading zero units are left out: 65,000 ms gives 1 minute and 5 seconds followed by
        // type, with unit words from string resources.
        if (hour > 0) {
            format = hour + context.getString(AppResources.StringRes.hardware_socket_time_hour)
                    + min + context.getString(AppResources.StringRes.hardware_socket_time_minite)
                    + sec_1 + context.getString(AppResources.StringRes.hardware_socket_time_second)
                    + type;
        } else if (hour == 0 && min > 0) {
            format = min + context.getString(AppResources.StringRes.hardware_socket_time_minite)
                    + sec_1 + context.getString(AppResources.StringRes.hardware_socket_time_second)
                    + type;
        } else if (hour == 0 && min == 0) {
            format = sec_1 + context.getString(AppResources.StringRes.hardware_socket_time_second)
                    + type;
        } else {
            // Reached only by negative durations, such as -65,000 ms, where min is -1.
            format = "打开";
        }
        return format;
    }}
