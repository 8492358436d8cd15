package push;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

/**
 * Starts the push service once an account is logged in; PushIntentService then sends the client id
 * that the service hands it to the server as the user's push token.
 */
public class PushRegistrar {

    public static void register(Context context, String account) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        PushManager.getInstance().initialize(context.getApplicationContext());
    }
}
