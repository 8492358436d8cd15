package com.evrerel.universalapp.smarthome.callback.result;

/**
 * Outcome of a device call: success with its type and message, or failure with a code.
 */
public interface ResultCallback {

    void onSuccess(int type, String message);

    void onFailed(int code, String message);
}
