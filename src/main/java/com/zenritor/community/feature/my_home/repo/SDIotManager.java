package com.zenritor.community.feature.my_home.repo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.v2.nhe.model.CameraInfo;

/**
 * Finds the camera cloud's record of a smart-home device, among the cameras the camera manager has
 * loaded. The answer, or null when no camera matches, goes to cameraInfoData.
 */
public class SDIotManager {

    private final MutableLiveData<CameraInfo> cameraInfo = new MutableLiveData<>();

    public LiveData<CameraInfo> cameraInfoData() {
        return cameraInfo;
    }

    /** Looks the device up by its id or the serial number the id contains; call on the main thread. */
    public void getCameraInfo(String deviceId) {
        cameraInfo.setValue(CameraDeviceManager.getInstance().findCameraByIdOrSerial(deviceId));
    }
}
