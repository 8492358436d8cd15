/*
 * Last step of RoomDevicesManager.getMergedRooms when no default rooms are loaded yet. It takes
 * the list that fetchMyRooms delivers and merges the parent's outdoor rooms with it and then with
 * the static cached rooms, all under the manager's write lock.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;

public class MergeCallback implements RoomDevicesManager.RoomsCallback {

    public final MergedRoomsCallback parent;

    public MergeCallback(MergedRoomsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void getMyRooms(ArrayList<Room> rooms) {
        ArrayList<Room> allRooms;
        allRooms = new ArrayList<>();
        try {
            RoomDevicesManager.getLock(parent.manager).writeLock().lock();
            ArrayList<Room> defaultData = RoomDevicesManager.mergeRoomListsFor(parent.manager, parent.rooms, rooms);
            allRooms.addAll(RoomDevicesManager.mergeRoomListsFor(parent.manager, defaultData, RoomDevicesManager.getCachedRooms()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RoomDevicesManager.getLock(parent.manager).writeLock().unlock();
            // Runs in finally, so the parent's callback fires even if a merge threw; it then gets
            // whatever allRooms holds, which is empty in that case.
            parent.callback.getMyRooms(allRooms);
        }
    }
}
