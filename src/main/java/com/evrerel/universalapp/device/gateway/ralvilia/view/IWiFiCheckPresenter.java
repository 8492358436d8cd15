package com.evrerel.universalapp.device.gateway.ralvilia.view;

/** Runs the home Wi-Fi checkup for a WiFiCheckView. */
public interface IWiFiCheckPresenter {
    void loadData();

    void onStart();

    void onStop();

    void release();
}
