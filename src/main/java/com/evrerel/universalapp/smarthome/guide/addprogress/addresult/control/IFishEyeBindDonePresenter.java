/*
 * Presenter contract for the step after a device is bound. It covers confirming that the device
 * exists, proposing a default name, placing the device in a new or existing room, and renaming it.
 * Results go back through the listener or room callback each call receives, except calName, whose
 * result has no return path declared here.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

import android.app.Activity;
import android.content.Context;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;

public interface IFishEyeBindDonePresenter extends BasePresenter{
    void launch(String deviceId, Activity context, SmCallBackListener callBackListener);

    void calName(Context context,String name);

    void addDeviceRoom(String deviceId, String roomName, String actionImg, RoomDevicesManager.RoomOperationCallback callback);

    void changeDeviceName(String deviceId,String name);

    void changeDeviceRoom(String deviceId, int roomId, RoomDevicesManager.RoomOperationCallback callback);
}
