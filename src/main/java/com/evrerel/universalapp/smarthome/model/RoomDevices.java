package com.evrerel.universalapp.smarthome.model;

import java.util.ArrayList;

/**
 * A room with the devices placed in it.
 */
public class RoomDevices implements java.io.Serializable {
    private Room room;
    private ArrayList<SmartHomeDevice> devices;
    private int count;

    public RoomDevices(Room room, ArrayList<SmartHomeDevice> devices, int count) {
        this.room = room;
        this.devices = devices;
        this.count = count;
    }

    public Room getRoom() {
        return room;
    }

    public ArrayList<SmartHomeDevice> getDevices() {
        return devices;
    }

    public int getCount() {
        return count;
    }
}
