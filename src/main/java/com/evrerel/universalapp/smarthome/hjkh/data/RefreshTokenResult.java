package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A renewed camera cloud session token.
 */
public class RefreshTokenResult extends InnerBaseResult {
    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public static class TokenData {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
