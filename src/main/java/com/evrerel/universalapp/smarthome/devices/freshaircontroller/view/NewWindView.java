/*
 * Callbacks through which the presenter pushes power, fan speed, title and online state to the
 * screen that displays them.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.view;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter.HonyarNewWindPresenter;

public interface NewWindView extends BaseView {
    void setPowerState(boolean power);

    void setFanMode(HonyarNewWindPresenter.WindMode mode);

    void setTitle(String title);

    void setOnline(boolean isOnline);
}
