package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model.SubInformation;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.util.List;
import java.util.Map;

import temperature.view.ControlItem;

/**
 * 温度控制模块
 */
public interface TemperatureControlPresenter {
    /**
     * 加载数据
     */
    void loadData();

    /**
     * 开始
     */
    void onStart();

    /**
     * 结束
     */
    void onStop();

    /**
     * 获取控制项
     */
    List<ControlItem> getItems();

    /**
     * 获取设备类型
     *
     * @return int
     */
    int getDeviceType();

    /**
     * 获取设备id
     *
     * @return int
     */
    int getDeviceId();

    /**
     * 获取别名
     */
    String getAlias();

    /**
     * 获取设备mac
     */
    String getDeviceMac();

    /**
     * 获取设备名称
     */
    String getDeviceName();

    /**
     * 获取信息映射
     */
    Map<String, String> getInfoMap();

    /**
     * 获取子信息
     */
    List<SubInformation> getSubInformation();

    /**
     * 获取面板侦听器
     */
    FragmentMain.TemperatureCalculator getPanelListener();

    /**
     * 是否处于温度模式
     *
     * @return boolean
     */
    boolean isTemperatureMode();

    /**
     * 获取控制模型
     *
     * @return {@link ControlModel}
     */
    ControlModel getControlModel();

    /**
     * 添加设备状态侦听器
     *
     * @param listener
     */
    void addDeviceStateListener(DeviceStateListener listener);

    /**
     * 删除设备状态侦听器
     *
     * @param listener
     */
    void removeDeviceStateListener(DeviceStateListener listener);
}
