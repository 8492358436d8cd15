package com.evrerel.universalapp.smarthome.control.fiberhome.siren.view;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

/**
 * 声音告警界面回调
 */
public interface AlarmSoundView  extends BaseView {
    /**
     * 告警名称
     * @param name
     */
    void setSoundName(String name);

    /**
     * 是否有声音列表
     * @param enable
     */
    void setAlarmEnabled(boolean enable);

    /**
     * 请求报文显示
     * @param parameters
     */
    void showParameters(List<Parameter> parameters);

    /**
     * 显示消息
     * @param message
     */
    void showMessage(String message);

    /**
     * 显示结果
     * @param controlType
     * @param result
     */
    void showResult(String controlType,String result);

    /**
     * 显示进度
     */
    void showProgress2();

    /**
     * 隐藏进度
     */
    void hideProgress2();
}
