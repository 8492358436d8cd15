package com.huawei.speakersdk.login;

/**
 * Answer of the agreement dialog: 0 when the user agreed, 1 otherwise.
 */
public interface AgreementCallback {
    void onResult(int result);
}
