// Stand-in for the China Mobile one-key login SDK's AuthnHelper (quick_login, not served). The
// operator's sign-in service is not available, so every request answers "not signed in": a result
// without a token and with a failure code. Only a test may sign in, through setTestToken.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static final String SUCCESS_CODE = "103000";
    private static final String UNAVAILABLE_CODE = "200000";
    private static AuthnHelper instance;
    private static String testToken;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** For tests only: a non-null token makes the requests succeed with it. */
    public static void setTestToken(String token) {
        testToken = token;
    }

    public void umcLoginPre(int timeoutMs, TokenListener listener) {
        listener.onGetTokenComplete(result());
    }

    public void getTokenImp(String authType, TokenListener listener) {
        listener.onGetTokenComplete(result());
    }

    private static JSONObject result() {
        JSONObject json = new JSONObject();
        try {
            if (testToken != null) {
                json.put("resultCode", SUCCESS_CODE);
                json.put("token", testToken);
            } else {
                json.put("resultCode", UNAVAILABLE_CODE);
                json.put("desc", "one-key login is not available");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
