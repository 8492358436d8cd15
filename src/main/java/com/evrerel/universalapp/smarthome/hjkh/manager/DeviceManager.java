package com.evrerel.universalapp.smarthome.hjkh.manager;

import android.app.Activity;

import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;

import app.log2.TagLogger;
import io.reactivex.Observable;

/**
 * The camera device manager under the name most of its callers use: the same single instance as
 * CameraDeviceManager, with the calls those callers make under their own names.
 */
public class DeviceManager extends CameraDeviceManager {
    private static final TagLogger LOG = TagLogger.getLogger(DeviceManager.class.getSimpleName());

    public static DeviceManager getInstance() {
        return (DeviceManager) CameraDeviceManager.getInstance();
    }

    public static TagLogger getLogger() {
        return LOG;
    }

    /** Goes on with a camera added through the SDK once the screen is back in front. */
    public void resumeAddDevice(Activity activity, String extraInfo, MacModel macModel) {
        handleAddDeviceResult(activity, extraInfo, macModel);
    }

    /** Saves one setting of a camera, such as its title under "profile/general/title". */
    public Observable<EsdRequestResult> saveSettingByPath(String srcId, String path, String value) {
        return saveSettingForPath(srcId, path, value);
    }
}
