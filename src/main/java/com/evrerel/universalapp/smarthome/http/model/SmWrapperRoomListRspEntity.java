/*
 * Pairs an int resultCode with a list of Room typed as ArrayList instead of List. It does not
 * extend SmBaseEntity, so it declares resultCode itself.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.model.Room;

import java.util.ArrayList;

/**
 * 返回实体
 */
public class SmWrapperRoomListRspEntity {
    public int resultCode;        //"resultCode":0
    public ArrayList<Room> rooms;

    public int getResultCode() {
        return resultCode;
    }

    public ArrayList<Room> getRooms() {
        return rooms;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setRooms(ArrayList<Room> rooms) {
        this.rooms = rooms;
    }
}
