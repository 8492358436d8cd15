// Stand-in for the Migu music SDK's (czlylibary, not served) entry class: a builder-style setter
// for the identifiers kept in CzlyInit. The code called the SDK's obfuscated member names; the
// call sites now use the names below.
package com.rich.czlylibary.sdk;

import android.app.Application;

import com.rich.czlylibary.manager.CzlyInit;

public final class MiguCzlySDK {
    private static final MiguCzlySDK INSTANCE = new MiguCzlySDK();

    private MiguCzlySDK() {
    }

    public static MiguCzlySDK getInstance() {
        return INSTANCE;
    }

    /** The uid sent with the GET requests of the signed-in account. */
    public MiguCzlySDK setUid(String uid) {
        CzlyInit.getInstance().setUid(uid);
        return this;
    }

    public MiguCzlySDK setSmartDeviceId(String smartDeviceId) {
        CzlyInit.getInstance().setSmartDeviceId(smartDeviceId);
        return this;
    }

    /** The user id sent with the POST requests. */
    public MiguCzlySDK setUserId(String userId) {
        CzlyInit.getInstance().setUserId(userId);
        return this;
    }

    /** The channel code, which is also the key of the request and reply encryption. */
    public MiguCzlySDK setChCode(String chCode) {
        CzlyInit.getInstance().setChCode(chCode);
        return this;
    }

    /** Nothing in the stand-in needs the application. */
    public MiguCzlySDK init(Application application) {
        return this;
    }
}
