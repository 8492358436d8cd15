/*
 * View contract for a socket screen that extends BaseView with callbacks to show messages,
 * parameters, power level, progress, switch and online state, plus loading and content toggles and
 * listener registration; it defines no behaviour itself.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;

public interface SocketView extends BaseView {
    void showMessage(String message);

    void showParameters(ArrayList<Parameter> parameters);

    void showPowerLevel(int level);

    void showProgress7(int progress);

    void showSwitchState(boolean on);

    void updateOnlineStatus(boolean online);

    void updateParameters(ArrayList<Parameter> list);

    void updateSwitchState(int state);

    void setSocketState(int state);

    void updatePower(String power);

    void showLoading();

    void showContent();

    void registerListeners();
}
