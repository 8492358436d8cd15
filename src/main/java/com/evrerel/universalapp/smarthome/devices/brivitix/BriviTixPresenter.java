/*
 * Declares the calls a device screen makes on its presenter: query, control or remove a device by
 * id, save timing parameters, and start and stop hooks.
 */
package com.evrerel.universalapp.smarthome.devices.brivitix;

import com.evrerel.universalapp.smarthome.model.Parameter;

import java.util.List;

public interface BriviTixPresenter {
    void queryDevice(String deviceId, String param);

    void saveTiming(String deviceId, List<Parameter> parameters);

    void removeDevice(String deviceId);

    void controlDevice(String deviceId, String index, String value);

    void onStart();

    void onStop();
}
