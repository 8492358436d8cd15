/*
 * Moves a device into a room picked by name. It receives the user's room list and searches it for
 * a room whose name equals the requested one. If a room matches, the device is added to it; if
 * none does, a new room is created that holds just this device. Either way, the outcome reaches
 * the listener through RoomAddCallback or RoomUpdateCallback, which read the listener back from
 * this object.
 */
package com.evrerel.universalapp.smarthome.impl;

import android.text.TextUtils;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;

public class DeviceRoomChanger implements RoomDevicesManager.RoomsCallback {
    public final String roomName;
    public final String deviceId;
    public final SmCallBackListener listener;

    public DeviceRoomChanger(SmartHomeModuleImpl module, String roomName, String deviceId, SmCallBackListener listener) {
        this.roomName = roomName;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    @Override
    public void getMyRooms(ArrayList<Room> devices) {

        // If the room list is null, no request is made and the listener is never called.
        if (devices != null) {
            Room targetRoom = null;
            // The loop does not break, so when several rooms share the requested name, the last
            // one in the list is used.
            for (Room r : devices) {
                if (r != null && !TextUtils.isEmpty(r.getRoomName()) && r.getRoomName().equals(this.roomName)) {
                    targetRoom = r;
                }
            }
            if (targetRoom == null) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(this.deviceId);
                RoomDevicesManager.getInstance().addRoom(this.roomName, "other", ids, new RoomAddCallback(this), null);
            } else {
                RoomDevicesManager.getInstance().addDeviceToRoom(targetRoom.getRoomId(), this.deviceId, new RoomUpdateCallback(this), null);
            }
        }
    }
}
