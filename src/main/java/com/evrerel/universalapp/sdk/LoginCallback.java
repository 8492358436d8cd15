package com.evrerel.universalapp.sdk;

/**
 * Outcome of a smart-home login: success, or the error code and message.
 */
public interface LoginCallback {

    void onSuccess();

    void onFailed(String errorCode, String errorMessage);
}
