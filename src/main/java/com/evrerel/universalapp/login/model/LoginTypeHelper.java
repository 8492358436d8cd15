package com.evrerel.universalapp.login.model;

import app.config3.AppConfig;

/**
 * How the smart-home SDK logs the user in: with the phone number, or with the uid the host's
 * SDK hands over ("LOGIN_TYPE_YA_XIN", as LoginManager2 chooses).
 */
public class LoginTypeHelper {

    public enum LoginType {
        PHONE(1), YA_XIN(2);

        private final int value;

        LoginType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static LoginType getLoginType() {
        return "LOGIN_TYPE_YA_XIN".equals(AppConfig.gitRevision) ? LoginType.YA_XIN : LoginType.PHONE;
    }
}
