package com.evrerel.universalapp.smarthome.alarmlock.view;

/**
 * 结果反馈视图接口定义
 */
public interface ResultActionView extends BaseView {

    /**
     * 开始处理
     */
    public void startAction();

    /**
     * 结束处理
     */
    public void stopAction();
}
