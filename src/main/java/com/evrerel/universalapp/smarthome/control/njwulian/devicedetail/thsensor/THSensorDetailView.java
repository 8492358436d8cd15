package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import com.evrerel.universalapp.base.view.BaseView;

/**
 * 温湿度传感器View接口
 */
public interface THSensorDetailView extends BaseView {

    /**
     * 更新显示温湿度的值
     *
     * @param temperature 当前温度, 空表示查不出来
     * @param humidity    当前湿度, 空表示查不出来
     */
    void updateReading(Float temperature, Float humidity);

    /**
     * This may be called off the UI thread, and readings are ignored while offline.
     */
    void setConnectionState(boolean isOnLine);

}
