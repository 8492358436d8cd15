// Stand-in for the HUAWEI ID auth SDK's sign-in result (hwidauth, not served).
package com.huawei.hwidauth.api;

public class SignInResult extends Result {
    private final String authorizationCode;

    public SignInResult(Status status, String authorizationCode) {
        super(status);
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
