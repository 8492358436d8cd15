package com.huawei.speakersdk.login;

/**
 * Result of a speaker account login: the login data on success, a message on failure.
 */
public interface LoginDataCallback {
    void onSuccess(String data);

    void onFailure(String msg);
}
