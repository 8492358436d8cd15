package com.evrerel.universalapp.smarthome.hjkh.callback;

/**
 *
 * Callback for launching Kanhu
 */

public interface LaunchKanhuCallback {
    void onSuccess();

    /**
     * Failure carries both a numeric code and a message text.
     */
    void onFailed(int errCode, String errMsg);
}
