package com.huawei.speakersdk.login;

/**
 * Answer of one speaker cloud request: the response body, or the failure message.
 */
public interface DataCallback {
    void onSuccess(String data);

    void onFailure(String msg);
}
