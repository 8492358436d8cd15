package app.main.base.smart.device.camera.rom;

import android.os.Build;

/**
 * Tells the phone makers whose systems stop apps in the background unless the user allows it.
 */
public class RomUtils {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
