/*
 * Keeps the login status and token in the "sp_name_app" preferences, with an in-memory copy of the
 * status. -1 means the status has not been loaded or was cleared, and getLoginStatus then reloads
 * it from preferences. The status reads and writes synchronize on one lock, so the memory copy and
 * the stored key change together.
 */
package app.net.api;

import android.text.TextUtils;

import app.smarthome.util.PreferenceStore;
import app.log2.TagLogger;
import app.log2.SessionHolder;
import app.session2.AppSession;

public class LoginStatusStore {
    /**
     * Also the default returned when preferences lack the key.
     */
    private int loginStatus = -1;

    private static LoginStatusStore instance;

    private Object lock = new Object();
    private PreferenceStore preferences = new PreferenceStore(AppSession.getInstance().getContext(), "sp_name_app");

    public static LoginStatusStore getInstance() {
        if (instance == null) {
            synchronized (LoginStatusStore.class) {
                if (instance == null) {
                    instance = new LoginStatusStore();
                }
            }
        }
        return instance;
    }

    public void clearLoginData() {
        synchronized (lock) {
            loginStatus = -1;
            preferences.removeValue("key_login_status");
            preferences.removeValue("key_user_token");
        }
    }

    public void setLoginStatus(int status) {
        synchronized (lock) {
            loginStatus = status;
            preferences.putValue("key_login_status", status);
        }

    }

    /**
     * Token goes to SessionHolder and preferences before the status becomes 1. An empty zdkUserId
     * keeps any earlier stored id.
     */
    public void saveLoginToken(String token, String zdkUserId) {
        SessionHolder.getInstance().setToken(token);
        preferences.putValue("key_user_token", token);

        if (!TextUtils.isEmpty(zdkUserId)) {
            preferences.putValue("key_zdk_user_id", zdkUserId);
        } else {
            TagLogger.getLogger("LoginManager").debug("zdkUserId is null");
        }

        setLoginStatus(1);
    }

    /**
     * After clearLoginData the key is gone, so this returns -1 and reads preferences again on each
     * call until a status is set.
     */
    public int getLoginStatus() {
        synchronized (lock) {
            if (loginStatus == -1) {
                loginStatus = (int) preferences.getValue("key_login_status", -1);
            }
        }
        return loginStatus;
    }
}
