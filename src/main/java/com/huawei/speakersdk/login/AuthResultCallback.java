package com.huawei.speakersdk.login;

/**
 * Outcome of an authorization flow.
 */
public interface AuthResultCallback {
    void onAuthSuccess(boolean isFirstAuthFlow);

    void onAuthFailure(String msg);
}
