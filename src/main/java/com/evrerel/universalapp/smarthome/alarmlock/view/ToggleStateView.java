package com.evrerel.universalapp.smarthome.alarmlock.view;

/**
 * Unlike the other views, this does not extend BaseView and only holds an on/off state.
 */
public interface ToggleStateView {

    /**
     * 切换按钮状态
     *
     * @param enabled true 开 false 关
     */
    void setEnabledState(boolean enabled);

    /**
     * 获取开关状态
     *
     * @return true 开 false 关
     */
    boolean isEnabled();
}
