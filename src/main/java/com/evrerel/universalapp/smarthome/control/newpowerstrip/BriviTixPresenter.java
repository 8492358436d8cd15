package com.evrerel.universalapp.smarthome.control.newpowerstrip;

import android.util.ArrayMap;

import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Control actions for one power strip screen. Commands address the device by id, and removeTimer
 * takes the id of a timing entry.
 */
public interface BriviTixPresenter {
    /**
     * 发送指令控制设备 设备id
     *
     * @param deviceId
     */
    void sendParameters(String deviceId, List<Parameter> params);

    /**
     * 发送指令控制设备 设备id 数据指令
     *
     * @param deviceId 设备id
     * @param cmd      设备指令
     */
    void sendCommand(String deviceId, String cmd);

    /**
     * 发送指令控制设备 设备id 数据指令 值
     *
     * @param deviceId 设备id
     * @param cmd      设备指令
     * @param value    设备指令值
     */
    void sendCommandWithValue(String deviceId, String cmd, String value);

    /**
     * 移除一个定时器
     *
     * @param dataId
     */
    void removeTimer(String dataId);

    /**
     * 检查设置的倒计时
     */
    ArrayList<ArrayMap<String, Object>> getTimingItems();

    /**
     * Paired with onStop. Both are invoked with the lifecycle of the hosting screen.
     */
    void onStart();

    void onStop();

    /**
     * 获取插座名称
     */
    ArrayList<ArrayMap<String,String>> getSwitchNames();
}
