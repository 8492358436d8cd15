/*
 * Holds one process-wide record of the latest login outcome and its message. setCurrentLoginStatus
 * overwrites both together and logs them, and the getters read them back.
 */
package com.evrerel.universalapp.smarthome.hjkh.manager;

import app.log2.TagLogger;

/**
 * 记录当前的登录状态及附带信息
 */

public class LoginStatusManager {

    public enum LoginStatus {
        UNKNOWN,
        OTHER,
        HJQ_LOGIN_SUCCESS,
        HJQ_LOGIN_FAILED,
        KANHU_LOGIN_SUCCESS,
        KANHU_LOGIN_FAILED,
        CAMERA_SDK_LOGIN_SUCCESS,
        CAMERA_SDK_LOGIN_FAILED
    }

    private LoginStatus mCurrentLoginStatus;

    private String mMsg;

    private LoginStatusManager() {
    }

    /**
     * The JVM builds the instance when this holder class is first used, which makes the creation
     * lazy and thread-safe without locking.
     */
    public static class InstanceHolder {
        public static LoginStatusManager instance = new LoginStatusManager();
    }

    public static LoginStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null, not UNKNOWN, until setCurrentLoginStatus has been called.
     */
    public LoginStatus getLoginStatus() {
        return mCurrentLoginStatus;
    }

    /**
     * A null message is rendered as the text "null" after the prefix.
     */
    public String getLoginStatusMsg() {
        return "[LOGIN STATUS MANAGER] " + mMsg;
    }

    public void setCurrentLoginStatus(LoginStatus loginStatus, String msg) {
        mCurrentLoginStatus = loginStatus;
        mMsg = msg;
        TagLogger.getLogger("LoginStatusManager").debug( "status: " + loginStatus + ", msg: " + msg);
    }
}
