// Stand-in for the HUAWEI ID auth SDK's sign-in client (hwidauth, not served). The HUAWEI ID
// service is not available, so signIn answers "not signed in" through the callback. Only a test
// may sign in, through setTestAuthorizationCode.
package com.huawei.hwidauth.api;

import android.app.Activity;
import android.text.TextUtils;

public class HuaWeiIdSignInClient {
    private static final int NOT_SIGNED_IN = 1;
    private static String testAuthorizationCode;

    private final String appId;
    private final String redirectUri;
    private final ResultCallBack callBack;

    private HuaWeiIdSignInClient(Builder builder) {
        this.appId = builder.appId;
        this.redirectUri = builder.redirectUri;
        this.callBack = builder.callBack;
    }

    /** For tests only: a non-null code makes signIn succeed with it. */
    public static void setTestAuthorizationCode(String code) {
        testAuthorizationCode = code;
    }

    public void signIn() throws ParmaInvalidException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(redirectUri) || callBack == null) {
            throw new ParmaInvalidException("app id, redirect uri and callback are required");
        }
        if (testAuthorizationCode != null) {
            callBack.onResult(new SignInResult(new Status(0, "signed in"), testAuthorizationCode));
        } else {
            callBack.onResult(new SignInResult(new Status(NOT_SIGNED_IN, "HUAWEI ID sign-in is not available"), null));
        }
    }

    public static class Builder {
        private String appId;
        private String redirectUri;
        private ResultCallBack callBack;

        public Builder(Activity activity) {
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder setScopes(String[] scopes) {
            return this;
        }

        public Builder requestAuthCode(ResultCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public HuaWeiIdSignInClient build() {
            return new HuaWeiIdSignInClient(this);
        }
    }
}
