/*
 * Vibrates the device for the given number of milliseconds through the activity's system vibrator
 * service.
 */
package app.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
    public static void vibrate2(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
