package com.evrerel.universalapp.smarthome.alarmlock.view;

/**
 * 操作视图定义
 */
public interface OperationView extends BaseView {

    /**
     * 开始进行业务处理
     */
    void startOperation();

    /**
     * 结束业务处理
     */
    void stopOperation();
}
