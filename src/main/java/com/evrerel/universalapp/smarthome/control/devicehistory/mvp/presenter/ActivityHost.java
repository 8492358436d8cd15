/*
 * Lets a presenter reach the Android Activity that hosts it.
 */
package com.evrerel.universalapp.smarthome.control.devicehistory.mvp.presenter;

import android.app.Activity;

public interface ActivityHost {
    Activity getActivity();
}
