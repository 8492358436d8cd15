package com.huawei.speakersdk;

import android.app.Activity;
import android.content.Context;

import com.huawei.speakersdk.https.SpeakerHttpClient;
import com.huawei.speakersdk.login.LoginDataCallback;
import com.huawei.speakersdk.login.LoginManager2;

/**
 * Entry of the speaker SDK: init once, then startLogin for the speaker found over Bluetooth (its
 * name, advertised data and MAC) and the app's account.
 */
public final class SpeakerSdkApi {

    private SpeakerSdkApi() {
    }

    public static void init(Context context) {
        SpeakerHttpClient.getInstance().init(context.getApplicationContext());
    }

    public static void startLogin(Activity activity, String name, byte[] advertisedData, String mac, String account,
                                  LoginDataCallback callback) {
        LoginManager2 manager = LoginManager2.getInstance();
        manager.setSignature(advertisedData);
        manager.setDeviceId(mac);
        manager.setSessionId(name);
        manager.setOpenId(account);
        manager.setLoginCallback(callback);
        manager.login(activity, callback, null);
    }
}
