package app.smarthome.util;

import android.content.Context;

/**
 * The smart-home helpers of ResourceUtil under the name most callers use, plus the count-down text.
 */
public class SmartHomeUtil extends ResourceUtil {

    /**
     * Remaining time as hours, minutes and seconds followed by what happens next, like
     * formatPowerOnTime.
     */
    public static String formatCountDown(long time, Context context, String next) {
        return formatPowerOnTime(time, context, next);
    }
}
