/*
 * Holds one LoginHandler implementation in a static field. setInstance stores it, getInstance
 * returns it (or null if none was set), and subclasses supply login.
 */
package app.login;

import com.evrerel.universalapp.login.LoginResultCallback;

public abstract class LoginHandler {

    private static LoginHandler instance;

    public abstract void login(String password, String title, LoginResultCallback resultCallback);

    public static LoginHandler getInstance() {
        return instance;
    }

    public static void setInstance(LoginHandler instance) {
        LoginHandler.instance = instance;
    }
}
