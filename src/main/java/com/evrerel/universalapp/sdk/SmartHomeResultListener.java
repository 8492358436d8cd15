/*
 * Callback that reports an int result code and an error message string.
 */
package com.evrerel.universalapp.sdk;

public interface SmartHomeResultListener {
    void onGetResult(int resultCode, String errorMsg);
}
