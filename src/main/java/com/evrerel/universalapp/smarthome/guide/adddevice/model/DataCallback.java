/*
 * Delivers a loaded value on success, or a message on failure.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

public interface DataCallback<T> {
    void onSuccess(T data);
    void onFailed(String failedMessage);
}
