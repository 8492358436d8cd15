/*
 * Process-wide hook through which shared modules reach host features. The app installs a concrete
 * subclass with setInstance, and callers fetch it with getInstance to open screens, log in, and
 * read or store the API key. getInstance returns null until setInstance has been called. The field
 * is a plain static with no synchronization.
 */
package app.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.smarthome.StringResultCallback;

public abstract class AppHost {

    private static AppHost instance;

    public static void setInstance(AppHost instance) {
        AppHost.instance = instance;
    }

    public static AppHost getInstance() {
        return AppHost.instance;
    }

    public abstract Context getContext();

    public abstract void openAddUrl(Activity activity, int dType);

    public abstract void openDeviceDetail(Context context, String jiaYanCode);

    public abstract void openSoundBoxAssistant(Context context, String deviceId, String nick, String mac, String trigger, String ip);

    public abstract void openScanQrCode(Fragment fragment, int requestCode, String functionName);

    public abstract void login(LoginCallback loginCallback);
    public abstract void fetchApiKey(StringResultCallback resultCallback);
    public abstract void saveApiKey(String apiKey);
    public abstract String getApiKey();
}
