package com.evrerel.universalapp.login;

/**
 * Answer of a token request: the code with a message, and the token with the user's pass id.
 */
public interface TokenCallback {

    void onResult(String code, String message);

    void onResultDetail(String code, String token, String passId);
}
