package app.smarthome.util;

import android.os.Build;

/**
 * Phone-maker quirks of the Wi-Fi pairing screens.
 */
public class RomUtil {

    /** ROMs that ask before an app switches Wi-Fi networks. */
    public static boolean isSpecialRom() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("xiaomi") || maker.contains("huawei") || maker.contains("honor")
                || maker.contains("oppo") || maker.contains("vivo") || maker.contains("meizu");
    }

    /** Whether Wi-Fi changes must be checked against the app-ops settings (Android 6 and later). */
    public static boolean requiresAppOpsCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
