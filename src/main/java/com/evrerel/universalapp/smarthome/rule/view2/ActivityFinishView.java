/*
 * View contract that exposes its host activity and a way to close it.
 */
package com.evrerel.universalapp.smarthome.rule.view2;

import android.app.Activity;

import com.evrerel.universalapp.base.view.BaseView;

public interface ActivityFinishView extends BaseView {

    Activity getActivity();

    void finishActivity();
}
