/*
 * Callbacks that the alarm, contact, firmware and record view interfaces extend for loading
 * prompts and error toasts.
 */
package com.evrerel.universalapp.smarthome.alarmlock.view;

public interface BaseView {

    /**
     * 显示耗时操作提示
     */
    void showLoadingView(String message);

    /**
     * 隐藏耗时操作提示
     */
    void hideLoadingView();

    /**
     * 显示业务出错提示
     */
    void showToastError(Throwable e);

}
