package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;

import java.util.List;

/**
 * Calls shared by all devices, such as the firmware update check.
 */
public interface ICommon extends IBaseConfig {

    /** The firmware that each device, at its installed version, may update to. */
    <T extends CheckDeviceUpdateResult> void getDevicesUpdateInfo(List<String> deviceIds, List<Integer> installedVersions,
            CLCallback<T> callback);
}
