package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.base.view.BaseView;

/**
 * 温度控制模块
 */
public interface TemperatureControlView extends BaseView {
    /**
     * 设置标题
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 显示进度
     */
    void showProgress3();

    /**
     * 隐藏进度
     */
    void hideProgress3();

    /**
     * 获取字符串
     *
     * @param id
     * @return {@link String}
     */
    String getString(int id);

    /**
     * 设置背景资源
     *
     * @param id
     */
    void setBackgroundResource(int id);
}
