package hjkh.network.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evrerel.universalapp.smarthome.hjkh.video.retrofit.network.ConnectivityBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the video service's network-change receiver while a screen needs it, one receiver for
 * each registering context.
 */
public final class ConnectivityReceiverManager {
    private static final Map<Context, ConnectivityBroadcastReceiver> RECEIVERS = new HashMap<>();

    private ConnectivityReceiverManager() {
    }

    public static synchronized void register(Context context) {
        if (context == null || RECEIVERS.containsKey(context)) {
            return;
        }
        ConnectivityBroadcastReceiver receiver = new ConnectivityBroadcastReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        RECEIVERS.put(context, receiver);
    }

    public static synchronized void unregister(Context context) {
        ConnectivityBroadcastReceiver receiver = RECEIVERS.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
