/*
 * Holds a room's id, name, icon key, device count and sort position, and builds a PNG icon URL
 * from the icon key and the app's configured product name. The constructors that take an icon and
 * setRoomIcon fill iconUrl, while getIconUrl recomputes it from the current icon on every read.
 * Rooms sort ascending by sortNum.
 */
package com.evrerel.universalapp.smarthome.model;

import app.config3.AppConfig;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 房间
 */

public class Room implements Serializable, Comparable<Room> {

    public Room() {
    }
    public Room(String roomName) {
        this.name = roomName;
    }

    public Room(String roomName, int iconId, String roomIcon) {
        this.name = roomName;
        this.iconId = iconId;
        this.icon = roomIcon;
        // The URL is stored at once, so iconUrl already holds a value before any getter runs.
        this.setIconUrl(getRoomIconUrl(roomIcon));
    }

    public Room(String roomName, String roomIcon) {
        this.name = roomName;
        this.icon = roomIcon;
        this.setIconUrl(getRoomIconUrl(roomIcon));
    }

    public Room(int roomId, String roomName, String roomIcon) {
        this.roomId = roomId;
        this.name = roomName;
        this.icon = roomIcon;
        this.setIconUrl(getRoomIconUrl(roomIcon));
    }

    private int roomId;
    private int iconId;
    private String name;
    private String icon;
    private String iconUrl;

    public int getIconId() {
        return iconId;
    }

    public String getIconUrl() {
        // Rebuilds the URL from icon on each call, so a value passed to setIconUrl is replaced the
        // next time the URL is read.
        this.setIconUrl(getRoomIconUrl(icon));
        return iconUrl;
    }

    public String getRoomIcon() {
        return icon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return name;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRoomIcon(String roomIcon) {
        this.icon = roomIcon;
        this.setIconUrl(getRoomIconUrl(roomIcon));
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.name = roomName;
    }

    /**
     * Sort key used by compareTo; it stays 0 unless set.
     */
    private int sortNum = 0;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    private int deviceNum;

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    private String getRoomIconUrl(@NonNull String roomIcon) {
        // Example: icon "kitchen" gives productName + "/" + STATIC_PREFIX +
        // "appconfig/rooms/kitchen.png".
        String productName = AppConfig.productName;
        return productName + "/" + SmartHomeConstant.STATIC_PREFIX + "appconfig/rooms/" + roomIcon + ".png";
    }

    @Override
    public int compareTo(@NonNull Room another) {
        // Ascending by sortNum: a room with 2 against one with 5 gives 2 - 5 = -3, so the first
        // comes first.
        int p1 = this.sortNum;
        int p2 = another.sortNum;

        return p1 - p2;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hash comes only from the name and is made non-negative with Math.abs.
        return Math.abs(name.hashCode());
    }
}
