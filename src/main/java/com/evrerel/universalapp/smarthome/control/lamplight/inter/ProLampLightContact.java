package com.evrerel.universalapp.smarthome.control.lamplight.inter;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.control.panel.ControlPanelPresenter;
import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.ArrayList;

/** The lamp control page and its presenter. */
public interface ProLampLightContact {

    interface Presenter extends ControlPanelPresenter {
    }

    interface View extends BaseView {
        /** The lamp's parameters as the device reports them. */
        void updateDeviceData(ArrayList<Parameter> parameters);
    }
}
