/*
 * Reports how matching ended: onComplete on success, or onMatchError with a message on failure.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener;

public interface MatchStateListener {
    void onComplete();   // 匹配成功

    void onMatchError(String error);  // 匹配失败
}
