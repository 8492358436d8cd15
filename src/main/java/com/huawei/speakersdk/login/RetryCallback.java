/*
 * Turns a login outcome into a token-refresh result: success reports 0 and failure reports 1 to
 * the listener and activity of the given TokenRefreshCallback. Nothing is reported when that
 * listener is null.
 */
package com.huawei.speakersdk.login;

/**
 * 重试回调
 */
public class RetryCallback implements LoginDataCallback {
    private final TokenRefreshCallback tokenRefreshCallback;

    public RetryCallback(TokenRefreshCallback tokenRefreshCallback) {
        this.tokenRefreshCallback = tokenRefreshCallback;
    }

    @Override
    public void onSuccess(String response) {
        AgreementResultListener listener = tokenRefreshCallback.listener;
        if (listener != null) {
            listener.onResult(tokenRefreshCallback.activity, 0);
        }
    }

    @Override
    public void onFailure(String error) {
        AgreementResultListener listener = tokenRefreshCallback.listener;
        if (listener != null) {
            listener.onResult(tokenRefreshCallback.activity, 1);
        }
    }
}
