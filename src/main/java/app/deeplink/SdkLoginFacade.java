/*
 * Thin singleton that forwards push-listener registration to ListenerRegistry and phone-number
 * login to LoginManager2; getInstance is synchronized so concurrent first calls share one
 * instance.
 */
package app.deeplink;

import app.login.IndexCallbackAdapter;
import app.login.LoginManager2;
import app.webview.bridge.ListenerRegistry;

import com.evrerel.universalapp.sdk.LoginCallback;

public class SdkLoginFacade {

    private static SdkLoginFacade instance;

    public static synchronized SdkLoginFacade getInstance() {
        if (instance == null) {
            instance = new SdkLoginFacade();
        }
        return instance;
    }

    public void registerPushListener() {
        ListenerRegistry.getInstance().addListener(new IndexCallbackAdapter());
    }

    public void login(String phoneNum, LoginCallback callback) {
        LoginManager2.getInstance().login(phoneNum, callback);
    }
}
