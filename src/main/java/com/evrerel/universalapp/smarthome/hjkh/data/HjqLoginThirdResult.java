package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The camera cloud's session for the app's user.
 */
public class HjqLoginThirdResult extends InnerBaseResult {
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public static class LoginData {
        private String token;
        private String galsaNiaUserId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getGalsaNiaUserId() {
            return galsaNiaUserId;
        }

        public void setGalsaNiaUserId(String galsaNiaUserId) {
            this.galsaNiaUserId = galsaNiaUserId;
        }
    }
}
