package com.huawei.speakersdk.login;

import android.app.Activity;

/**
 * Outcome of an authorization or token refresh started from an activity: 0 success, 1 failure.
 */
public interface AgreementResultListener {
    void onResult(Activity activity, int result);
}
