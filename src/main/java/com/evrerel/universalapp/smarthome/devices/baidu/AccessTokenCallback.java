/*
 * Receives the result of requestAccessToken: an encoded payload, or an empty string on failure.
 */
package com.evrerel.universalapp.smarthome.devices.baidu;

public interface AccessTokenCallback {
    void onTokenReceived(String token);
}
