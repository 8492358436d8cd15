/*
 * Receives the rooms with their devices once a load finishes.
 */
package com.evrerel.universalapp.smarthome.room.model;

import com.evrerel.universalapp.smarthome.model.RoomDevices;

import java.util.ArrayList;

public interface RoomsCallback {
    void onRoomsLoaded(ArrayList<RoomDevices> roomDevices);
}
