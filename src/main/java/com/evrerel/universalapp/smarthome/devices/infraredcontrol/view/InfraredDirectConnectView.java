/*
 * Screen operations the guide activity provides: a loading overlay, fragment navigation with a
 * back stack, and setting the activity result.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

public interface InfraredDirectConnectView {
    void showLoadingView();
    void showFragmentWithBackStack(Fragment sectionFragment);
    void hideLoadingView();
    void setActivityResult();
}
