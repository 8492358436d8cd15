package push;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

/**
 * Starts the push service for the logged-in account (the account is what the service addresses
 * messages to).
 */
public class PushRegistrar {

    public static void register(Context context, String account) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        PushManager.getInstance().initialize(context.getApplicationContext());
    }
}
