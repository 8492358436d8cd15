/*
 * Integer codes for device categories, numbered 1 to 14 with no gaps, so each code names exactly
 * one category.
 */
package com.zenritor.community.feature.my_home;

public class DeviceTypeConstants {
    /**
     * Codes start at 1, so 0 matches no category in this table.
     */
    public static final int CAMERA = 1;
    public static final int LOCK = 2;
    public static final int DOOR_BELL = 3;
    public static final int SENSOR = 4;
    public static final int CONTROLLER = 5;
    public static final int SWITCH = 6;
    public static final int LIGHT = 7;
    public static final int ENTERTAINMENT = 8;
    public static final int HEALTH = 9;
    public static final int WATCH = 10;
    public static final int ENVIRONMENT = 11;
    public static final int APPLIANCES = 12;
    public static final int SPEAKER = 13;
    public static final int ROUTER = 14;

}
