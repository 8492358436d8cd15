/*
 * Describes a playback speed: the enum value, a short label such as "x2", a localized text, and a
 * list position, with getValue giving the numeric rate. getDefaultSpeedList builds four fresh
 * entries on every call, indexed 0 to 3 in speed order, and stores the newest list in a static
 * field. The default 1x entry is a separate instance created once when the class loads, so it is
 * never the same object as the list's 1x entry.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import app.speaker.AppResources;
import app.smarthome.util.SmartHomeUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeedModel {

    public enum SPEED {
        SPEED_HALF,// 0.5x
        SPEED_1,//1x
        SPEED_2, //2x
        SPEED_4
        //4x
    }

    private SPEED speed;
    private String des;
    private String content;

    /**
     * Position in the default list, from 0 for x0.5 to 3 for x4.
     */
    private int index;

    /**
     * Built during class initialization, so its string lookup runs the first time SpeedModel is
     * used.
     */
    private static SpeedModel defaultSpeed = new SpeedModel(SPEED.SPEED_1, "x1", SmartHomeUtil.getStringById(AppResources.StringRes.hardware_public_calendar_normal), 1);

    public static SpeedModel getDefaultSpeed() {
        return defaultSpeed;
    }

    public static List<SpeedModel> getDefaultSpeedList() {
        // Replaces the static list on each call, so every caller gets a new list with new entries,
        // and changes to one returned list do not reach the next.
        defaultSpeedList = new ArrayList<>();
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_HALF, "x0.5", SmartHomeUtil.getStringById(AppResources.StringRes.hardware_hemu_speed_model_times), 0));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_1, "x1", SmartHomeUtil.getStringById(AppResources.StringRes.hardware_hemu_speed_model_normal_times), 1));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_2, "x2", SmartHomeUtil.getStringById(AppResources.StringRes.hardware_hemu_speed_model_2_times), 2));
        defaultSpeedList.add(new SpeedModel(SPEED.SPEED_4, "x4", SmartHomeUtil.getStringById(AppResources.StringRes.hardware_hemu_speed_model_4_times), 3));

        return defaultSpeedList;
    }

    private static List<SpeedModel> defaultSpeedList;

    public SpeedModel(SPEED speed, String des, String content, int index) {
        this.speed = speed;
        this.des = des;
        this.content = content;
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public int getIndex() {
        return index;
    }

    public SPEED getSpeed() {
        return speed;
    }

    public double getValue() {
        // SPEED_1 keeps this starting value of 1.0; SPEED_HALF returns 0.5 and SPEED_4 returns
        // 4.0.
        double value = 1.0;
        switch (speed) {
            case SPEED_HALF:
                value = 0.5;
                break;
            case SPEED_1:
                break;
            case SPEED_2:
                value = 2;
                break;
            case SPEED_4:
                value = 4;
                break;
        }

        return value;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setSpeed(SPEED speed) {
        this.speed = speed;
    }
}
