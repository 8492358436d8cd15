package app.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.session2.AppSession;

/**
 * The network facts the Migu requests carry: connection type; IMEI and IMSI are not readable by
 * apps, so none are sent.
 */
public class NetworkInfo2 {
    public static String getNetworkType() {
        Context context = AppSession.getInstance().getContext();
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }
}
