/*
 * Carries getMergedRooms' state across two requests: manager, outdoor rooms, final callback and
 * view. loadDefaultRoomConfig calls it once defaults are set; it ignores its argument and fetches
 * the room list, passing a MergeCallback pointing back here.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;

public class MergedRoomsCallback implements RoomDevicesManager.RoomsCallback {

    public final RoomDevicesManager manager;
    public final ArrayList rooms;
    public final RoomDevicesManager.RoomsCallback callback;
    public final BaseView view;

    public MergedRoomsCallback(RoomDevicesManager manager, ArrayList rooms, RoomDevicesManager.RoomsCallback callback, BaseView view) {
        this.manager = manager;
        this.rooms = rooms;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void getMyRooms(ArrayList<Room> roomList) {
        this.manager.fetchMyRooms(new MergeCallback(this), this.view);
    }
}
