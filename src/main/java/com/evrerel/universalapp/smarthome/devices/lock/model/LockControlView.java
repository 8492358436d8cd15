/*
 * Contract for the object behind a lock control screen. It covers lifecycle calls (init, onResume,
 * onFinish), connection, network and remote checks, status and online or offline text, battery and
 * signal readings, and the lists that fill the big-button area and the bottom function area.
 */
package com.evrerel.universalapp.smarthome.devices.lock.model;

import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockControlConfig;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Some results do not come back as plain values. getBatteryLevel and getSignalRssi return a boxed
 * Float, which can hold null, and checkConnection reports through an SmBaseListener<Object>
 * instead of a return value.
 */
public interface LockControlView {
    /**
     * 更新设备详情UI
     */
    void onResume();

    /**
     * 刷新门锁状态
     */
    void checkConnection(SmBaseListener<Object> listener);

    /**
     * 显示信息
     */
    void unlock(String name);

    /**
     * 切换进度条
     */
    void setLoading(boolean isLoading);

    /**
     * 判断设备是否在线
     */
    boolean isConnected();

    String getOnlineText();

    String getOfflineText();

    /**
     * 获取门锁状态
     */
    boolean hasBatteryInfo();

    /**
     * 判断门锁是否分享
     */
    boolean hasSignalInfo();

    boolean isDoorOpen();

    int getDeviceType();

    String getDeviceName();

    /**
     * 初始化
     */
    void init();

    void reloadData();

    SmartHomeDevice getSmartHomeDevice();

    String getLockStatusText();

    /**
     * 获取门锁电池电量
     */
    Float getBatteryLevel();

    /**
     * 获取门锁详情记录
     */
    void loadHistory();

    /**
     * 获取门锁当前电压值
     */
    Float getSignalRssi();

    /**
     * 收尾
     */
    void onFinish();

    /**
     * 设备是否已连接
     */
    boolean isConnected2();

    /**
     * 获取当前状态
     */
    String getCurrentStatus();

    /**
     * 获取大按钮功能列表
     */
    ArrayList<AboutSensorActivity.AdditionalFunction> getAdditionalFunctions();

    /**
     * 获取底部功能区功能列表
     */
    List<LockControlConfig.LockFunctionButton> getFunctionButtons();

    // 获取当前锁配置信息
    LockControlConfig getLockConfig();

    /**
     * 打开设置
     */
    void openSettings();

    /**
     * 获取设备信号信息
     */
    int getSignalStrength();

    /**
     * 判断网络是否可用
     */
    boolean isNetworkAvailable();

    boolean isRemote();

    void reconnect();
}
