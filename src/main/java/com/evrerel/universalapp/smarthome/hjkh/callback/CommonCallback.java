/*
 * Generic callback: onSuccess carries a typed result, fail carries a message string.
 */
package com.evrerel.universalapp.smarthome.hjkh.callback;

public interface CommonCallback<T> {
    void onSuccess(T result);

    void fail(String msg);
}
