/*
 * Lazily created singleton that forwards login to LoginManager2. On logout it clears the stored
 * user data before asking the SmartHomeModuleInterface instance to log out.
 */
package com.evrerel.universalapp.sdk;

import app.login.LoginManager2;
import app.log2.TagLogger;

public class LoginManager {

    private static final TagLogger LOGGER = TagLogger.getLogger(LoginManager.class.getSimpleName());

    private static LoginManager instance;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    public void login(String account, String secret, LoginCallback loginCallback) {
        LoginManager2.getInstance().loginWithSecret(account, secret, loginCallback);
    }

    public void sdkLogout() {
        LoginManager2.getInstance().clearUserData();
        SmartHomeModuleInterface.getInstance().logout();
    }
}
