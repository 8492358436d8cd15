package app.smarthome.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Brightness of an activity's window in percent (-1: the system's setting).
 */
public class BrightnessUtils {

    public static int getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        return value < 0 ? -1 : Math.round(value * 100);
    }

    public static void setBrightness(Activity activity, int percent) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = percent < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(percent, 100) / 100f;
        activity.getWindow().setAttributes(params);
    }
}
