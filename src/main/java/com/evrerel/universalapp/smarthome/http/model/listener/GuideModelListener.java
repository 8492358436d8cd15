/*
 * Callback interface through which a GuideModel is handed to getGuideModel.
 */
package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.GuideModel;

public interface GuideModelListener {

    void getGuideModel(GuideModel model);

}
