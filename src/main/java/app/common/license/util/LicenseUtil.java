package app.common.license.util;

import android.content.Context;

/**
 * The BroadLink SDK licence of this app. No licence is configured in this build, so none is
 * returned and the SDK runs unlicensed (its calls are refused).
 */
public final class LicenseUtil {

    private LicenseUtil() {
    }

    public static String getLicense(Context context) {
        return "";
    }
}
