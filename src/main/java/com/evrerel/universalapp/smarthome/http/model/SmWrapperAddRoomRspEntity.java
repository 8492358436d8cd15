/*
 * Adds an int roomId to the SmBaseEntity fields, with a getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class SmWrapperAddRoomRspEntity extends SmBaseEntity {
    public int roomId;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
