package com.evrerel.universalapp.smarthome.devices.hemu.callback;

/**
 * 文本信息回调
 */
public interface TextCallback {

    /**
     * 回调设置了新的Wifi SSID
     * @param ssid 新的Wifi SSID
     */
    void onSsidChanged(String ssid);

    /**
     * 回调Wifi密码已修改。
     */
    void onPasswordChanged(String password);
}
