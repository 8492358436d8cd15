/*
 * Callback that passes a string result on both the success and the failure path.
 */
package com.evrerel.universalapp.smarthome;

public interface StringResultCallback {
    void onSuccess(String result);

    void onFailure(String result);
}
