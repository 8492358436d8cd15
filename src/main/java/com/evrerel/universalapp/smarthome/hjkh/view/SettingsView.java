/*
 * Declares what a settings screen shows: a Profile, a progress value, a switch state, a mode,
 * messages and a loading state, on top of LifecycleProgressView.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import com.evrerel.universalapp.smarthome.view.LifecycleProgressView;
import com.bradevio.settings.bean.Profile;

public interface SettingsView extends LifecycleProgressView {
    void showProfile(Profile profile);
    void updateProgress(int progress);
    void setSwitchState(boolean isChecked);
    void hideLoading();
    void showMessage(String msg);
    void showLoadingState();
    void setMode(int mode);
}
