package app.smarthome.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the phone's location service is on (needed to read Wi-Fi names).
 */
public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
