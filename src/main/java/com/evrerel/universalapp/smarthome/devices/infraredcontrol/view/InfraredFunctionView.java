/*
 * Lists InfraredFunction items and shows or dismisses a loading dialog. It extends the shared
 * BaseView contract.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.InfraredFunction;

import java.util.List;

public interface InfraredFunctionView extends BaseView {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void showInfraredFunctions(List<InfraredFunction> functions);
}
