/*
 * View contract for showing loading, dismissing a dialog and exposing its activity.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import android.app.Activity;

public interface DeviceListView {
    void showLoading();

    Activity getActivity();

    void dismissDialog();
}
