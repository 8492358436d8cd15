/*
 * View contract for a screen that lists timing entities, toggles a loading state or shows an empty
 * placeholder.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.timing;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.http.model.SmTimingEntity;

import java.util.List;

public interface TimingListView extends BaseView {

    public void showTimings(List<SmTimingEntity> timingEntities);

    public void showLoading(boolean toLoad);

    public void showEmptyView();
}
