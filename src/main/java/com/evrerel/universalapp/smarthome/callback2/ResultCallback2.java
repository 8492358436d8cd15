/*
 * Reports success with an index and key, or failure with a code and message.
 */
package com.evrerel.universalapp.smarthome.callback2;

public interface ResultCallback2 {
    void onSuccess(int index, String key);
    void onFailed(int code, String msg);
}
