/*
 * Callback interface through which a ControlModel is handed to getControlModel.
 */
package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.ControlModel;

public interface ControlModelListener {

    void getControlModel(ControlModel model);

}
