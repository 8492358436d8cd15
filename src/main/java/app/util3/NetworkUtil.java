/*
 * Reports whether the mobile or the wifi connection is currently up, by asking ConnectivityManager
 * about each type separately through the application context. A device connected only through
 * another type of network gets false.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // devices without a mobile or wifi radio report no NetworkInfo for that type
        if(!(mobileNet != null && mobileNet.isConnected()) && !(wifiNet != null && wifiNet.isConnected())) {
            return false;
        } else {
            return true;
        }
    }

}
