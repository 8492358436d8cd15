/*
 * Declares a single no-argument callback, onRoomChanged, for room-change notifications.
 */
package com.evrerel.universalapp.smarthome.room.view;

public interface RoomChangeListener {

    void onRoomChanged();
}
