/*
 * Lets the matching flow switch a page's loading state, close the page, and report cancel, retry
 * or success to it.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.listener;

public interface MatchPageView {

    void setLoading(boolean isLoading);

    void showLoading();

    void finish();

    void onCancel();

    void onRetry();

    void onSuccess();
}
