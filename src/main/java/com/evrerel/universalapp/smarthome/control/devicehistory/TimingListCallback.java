/*
 * Callback that hands over a loaded list of timing entities through one method.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory;

import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import java.util.List;

public interface TimingListCallback {

    void onTimingsLoaded(List<SmTimingEntity> list);

}
