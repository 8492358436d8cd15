package app.home.core.device.network.wifi.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows a short message of the router screens. */
public class MessageUtil {

    public static void showMessage(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
