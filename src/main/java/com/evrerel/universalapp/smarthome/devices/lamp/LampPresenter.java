/*
 * Commands the lamp screen sends onward: power, brightness, color temperature, and lifecycle
 * start/stop hooks.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

public interface LampPresenter {
    void setPower(boolean isOn);
    void setBrightness(long value);
    void setColorTemp(long value);
    void onStart();
    void onStop();
}
