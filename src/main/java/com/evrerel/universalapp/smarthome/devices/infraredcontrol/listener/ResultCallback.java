/*
 * Two-way outcome callback with a String message; InfraredMatchFragment shows either message in
 * its tips text.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener;

public interface ResultCallback {

    /**
     * 成功的响应
     */
    void onSuccess(String success);

    /**
     * 失败的响应
     */
    void onFailed(String error);
}
