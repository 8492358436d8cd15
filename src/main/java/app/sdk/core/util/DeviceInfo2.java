package app.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.session2.AppSession;

/**
 * The phone facts the Migu requests carry: user agent, app version, MAC.
 */
public class DeviceInfo2 {
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }

    public static String getVersion() {
        Context context = AppSession.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** Android hides the hardware address from apps, so none is sent. */
    public static String getMac() {
        return "";
    }
}
