package com.huawei.speakersdk.login;

/**
 * Told when the login flow has ended, successfully or not.
 */
public interface DataLoadCallback {
    void onLoadFinished(boolean finished);
}
