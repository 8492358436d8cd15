/*
 * Callback that delivers two values together on success, or a failure message.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

public interface ResultCallback2<T, U> {
    void onFailed(String failedMessage);

    void onSuccess(T data, U data2);
}
