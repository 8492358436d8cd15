/*
 * Declares how a device control screen talks to its presenter: device name, address, keyed
 * parameters, a token, lifecycle calls and the ControlModel.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import com.evrerel.universalapp.smarthome.model.ControlModel;

public interface ControlPresenter {

    String getDeviceName();

    String getAddress();

    void setParam(String key, Object value);

    void reset();

    void refresh();

    void disconnect();

    void start();

    String getToken();

    void setToken(String token);

    boolean hasKey(String key);

    ControlModel getControlModel();

    /**
     * The return type is a boxed Boolean, so it can be null and callers that unbox it must check
     * first.
     */
    Boolean getEnabledFlag();

}
